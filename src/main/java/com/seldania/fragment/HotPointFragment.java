/*
 * Shows a short list of articles for category 1. init fetches page 1 with limit 2 once, and only
 * when the response arrives does it build the adapter and layout manager and attach them to the
 * RecyclerView. The refresh layout has pull-to-refresh disabled, and its load-more callback only
 * logs and closes the footer after one second, so no further pages are fetched. Tapping a row
 * opens NewsActivity with only a type label.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.activity.NewsActivity;
import com.seldania.adapter.HomePageAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.utils.Logger;
import com.seldania.view.MyLinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HotPointFragment extends BaseFragment implements OnItemClickListener {

    private ArticleList articleList;
    private HomePageAdapter homePageAdapter;
    private RecyclerView HomerecylerView;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotpoint, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        HomerecylerView = (RecyclerView) view.findViewById(R.id.HomerecylerView);
        initRefreshLayout(view);
        // The request reads SeldaNiaApplication.userInfo, which must be non-null when this view is
        // created. cid 1 is the same id that HomePageFragment sends for its 社会热点 tab.
        PostRequest<String> request = OkGo.<String>post("https://pb.example//api/index/getArticleList")
                .tag(this)
                .params("cid", 1)
                .params("page", 1)
                .params("limit", 2)
                .params("user_id", SeldaNiaApplication.userInfo.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.getJSONObject("data");


                    Gson gson = new Gson();
                    // The response's "data" object is mapped onto ArticleList. On a JSONException
                    // the error is logged and the RecyclerView never gets an adapter, so the list
                    // stays blank.
                    ArticleList articleList = gson.fromJson(data.toString(), ArticleList.class);

                    // The adapter and layout manager are created here rather than in init, so
                    // nothing is attached until a response has arrived.
                    homePageAdapter = new HomePageAdapter(articleList.getData(), getContext(), HotPointFragment.this);
                    MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    HomerecylerView.setLayoutManager(manager);
                    HomerecylerView.setAdapter(homePageAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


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
                // Refresh fetches nothing; it only logs and closes the header after 1000 ms, and
                // setEnableRefresh(false) below turns pull-down off anyway.
                Logger.i("ddddddddddddddd", "hhhhhhhhhhhhhh");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more also fetches nothing: it logs and closes the footer after 1000 ms, so
                // the list keeps its first two items.
                Logger.i("ddddddddddddddd", "nnnnnnnnnnnnnnnnnnnn");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });

        refreshLayout.setEnableOverScroll(false);//设置是否开启越界距离有回弹效果，意思就是滑动到底部，然后回弹回来
        refreshLayout.setEnableLoadmore(true);//是否开启上拉加载功能
        refreshLayout.setOverScrollRefreshShow(true);//在越界距离回弹过程也会显示界面
        // Turns pull-to-refresh off, leaving only the load-more footer active.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(getContext(), NewsActivity.class);
        // Only a "type" extra holding the tab's label text is sent. HomePageFragment instead
        // passes a numeric category along with url and id.
        intent.putExtra("type", "社会热点");
        startActivity(intent);
    }

    @Override
    public void handleCallBack(Message msg) {
    }
}
