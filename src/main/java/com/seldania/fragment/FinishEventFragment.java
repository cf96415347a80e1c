/*
 * Loads the finished-activities list page by page from the server and shows it in a RecyclerView
 * that supports pull-to-refresh and load-more. initData is the single fetch path: it reads the
 * shared page counter, clears the shared list when page is 1, and appends each successful response
 * to that list. The two refresh callbacks only change page and call initData. The adapter is built
 * lazily over that same list, so row positions and list indexes match, and onItemClick relies on
 * this to open the detail screen.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.EventDetailActivity;
import com.seldania.adapter.ActionAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishEventFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * One-based page number sent to the server; 1 means a fresh load that empties list, any higher
     * value appends to it.
     */
    private int page = 1;
    /**
     * Backing data handed to ActionAdapter by reference, so adding to it and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<ActivityList.DataBean> list = new ArrayList<>();
    private ActionAdapter actionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nosignup, container, false);
        // The RecyclerView must be found before initData runs, because the response handler
        // attaches the adapter to it.
        init(view);
        initRefreshLayout(view);
        initData();
        return view;
    }

    public void init(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
    }

    /**
     * 获取已结束的活动
     */
    private void initData() {
        // On page 1 the old rows are removed and an existing adapter is told at once, so a
        // pull-to-refresh empties the screen before the new rows arrive.
        if (page == 1) {
            list.clear();
            if (actionAdapter != null) actionAdapter.notifyDataSetChanged();
        }
        // Requests 10 rows of the current page for activity_type 1, using the logged-in user's id
        // and token.
        OkGo.<String>post("https://api.example//api/activitys/finishActivity")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("activity_type", 1)
                .params("page", page)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 counts as success; any other code shows the server's
                            // msg in a toast and leaves list unchanged.
                            if (jsonObject.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                JSONObject object = jsonObject.getJSONObject("data");
                                Log.e("onSuccess: sddd",object.toString() );
                                ActivityList activityList = gson.fromJson(object.toString(), ActivityList.class);
                                list.addAll(activityList.getData());
                                // The adapter and layout manager are created on the first
                                // successful response only; before that the RecyclerView has no
                                // adapter.
                                if (actionAdapter == null) {
                                    actionAdapter = new ActionAdapter(getContext(), list, FinishEventFragment.this);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    recyclerview.setLayoutManager(layoutManager);
                                    recyclerview.setAdapter(actionAdapter);
                                } else {
                                    // 已有适配器时只刷新，翻页不回到顶部
                                    actionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View convertView) {
        // Because the adapter shows list in order, the tapped row's layout position is its index
        // in list, so the third row reads list.get(2).
        int postion = recyclerview.getChildLayoutPosition(convertView);
        Intent intent = new Intent(getContext(), EventDetailActivity.class);
        intent.putExtra("activity_id", list.get(postion).getId());
        startActivity(intent);
    }

    @Override
    public void handleCallBack(Message message) {

    }
    public void initRefreshLayout(View view) {
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 makes initData clear the list before refilling it.
                page = 1;
                initData();
                // The header spinner stops after a fixed one second, not when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request, so successive load-mores ask for pages 2,
                // 3 and so on, and each successful result is appended after the rows already held.
                page++;
                initData();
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
}
