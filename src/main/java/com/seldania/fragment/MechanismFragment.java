/*
 * Lists leadership entries in a two-column grid with pull-to-refresh and load-more paging. Tapping
 * an entry shows a centred popup with its picture, name and introduction. listLeaderShips empties
 * the shared list for page 1 and otherwise appends each returned item, then hands the list to the
 * adapter. While the popup is open, the activity window is dimmed to half opacity, and its dismiss
 * listener restores it.
 */
package com.seldania.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.MechanismAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.bean.LeadershipModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to MechanismAdapter as the tap listener.
 */
public class MechanismFragment extends BaseFragment implements OnItemClickListener {
    private View popview;
    private PopupWindow popupWindow;
    private RecyclerView recycleview;
    private List<LeadershipModel> list = new ArrayList<>();
    private TwinklingRefreshLayout refreshLayout;
    private MechanismAdapter mechanismAdapter;
    private ImageView img_head;
    private TextView tv_name,tv_text;
    private Gson gson = new Gson();
    /**
     * One-based page last requested: reset to 1 by refresh and incremented by load-more.
     */
    private int page = 1;
    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mechanism, container, false);
        init(view);
        initRefreshLayout(view);
        // The popup and its views must exist before any tap, since onItemClick writes into
        // img_head, tv_name and tv_text.
        popu_mechanism();
        initData();
        // initData must run first, because the response callback calls
        // mechanismAdapter.updateData.
        listLeaderShips(page);
        return view;
    }

    public void init(View view){

        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
    }
    private void initData(){
        mechanismAdapter = new MechanismAdapter(list,getActivity(),this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(mechanismAdapter);

    }

    @Override
    public void onItemClick(View view) {
        int position = recycleview.getChildLayoutPosition(view);
        // Glide loads the entry's picture into the popup image and shows load_bg if loading fails.
        Glide.with(getActivity()).load(list.get(position).getLeadership_pictrue()).
                error(R.mipmap.load_bg).into(img_head);
        tv_name.setText(list.get(position).getLeadership_name());
        tv_text.setText(list.get(position).getLeadership_introduce());
            popupWindow.showAtLocation(recycleview, Gravity.CENTER, 0, 0);
            // Dims the window behind the popup; the dismiss listener sets it back to 1.
            backgroundAlpha(0.5f);

    }

    private void initRefreshLayout(View view) {
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                listLeaderShips(page);
                // Refreshing ends after a fixed 1000 ms, whether or not the request has answered
                // by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Requests the next page, whose items are appended to list in listLeaderShips.
                page =page+1;
                listLeaderShips(page);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }

    @SuppressLint("WrongConstant")
    private void popu_mechanism(){
        popview = LayoutInflater.from(getContext()).inflate(R.layout.popu_mechanism,null);
        img_head = (ImageView) popview.findViewById(R.id.img_head);
        tv_name = (TextView) popview.findViewById(R.id.tv_name);
        tv_text = (TextView) popview.findViewById(R.id.tv_text);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a background drawable closes when the user
        // touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Sets the window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the dim flag, and any
     * other value, such as 0.5 when the popup opens, adds it. setAttributes applies the change.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1)
        {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Restores full opacity whenever the popup closes, whether by an outside touch or otherwise.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }


    public void listLeaderShips(int page){
        // Page 1 empties list and notifies the adapter at once, so old rows vanish before the
        // reply arrives; the null check covers the case where no adapter exists yet.
        if (page ==1){
            list.clear();
            if (mechanismAdapter != null) mechanismAdapter.notifyDataSetChanged();
        }
        OkGo.<String>post("https://party-server.example//api/Governmentaffairs/listLeaderShips")
                .params("leadership_position","2")
                .params("num","10")
                .params("page",page)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Entries sit in a data array nested inside the top-level data object;
                            // if either is missing, JSONException is thrown and nothing is added.
                            JSONArray array = data.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                LeadershipModel leadershipModel = gson.fromJson(item.toString(), LeadershipModel.class);
                                list.add(leadershipModel);
                            }
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            mechanismAdapter.updateData(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
