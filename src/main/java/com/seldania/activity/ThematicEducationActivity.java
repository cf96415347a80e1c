/*
 * Shows one category of articles as a two-column grid inside a pull-to-refresh layout, and opens
 * the tapped article in NewsActivity. onCreate runs init, initRefreshLayout and then initData,
 * which sends a single POST request for the first 15 articles. The success callback fills
 * news_list and only then creates the adapter and grid layout. news_list is shared state: the
 * adapter displays it and onItemClick indexes it by the tapped cell's position. The refresh and
 * load-more handlers do not reload anything; they only close their indicators after one second.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.ThematicEducationAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThematicEducationActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recycleview;
    private ThematicEducationAdapter thematicEducationAdapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so an adapter position is also a valid
     * index here when onItemClick looks up the tapped article.
     */
    private List<ArticleList.Data> news_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thematic_education);
        SeldaNiaApplication.getInstance().addActivity(this);
        // init has to run first because it looks up recycleview, which the initData callback later
        // configures.
        init();
        initRefreshLayout();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);

    }

    /**
     * Requests page 1 with limit 15 for cid 11, parses the response's "data" object with Gson into
     * ArticleList, and attaches the adapter and grid only inside the success callback, so the grid
     * stays empty until the response arrives; tag(this) labels the request with this activity.
     */
    public void initData() {
        OkGo.<String>post("https://portal.example//api/index/getArticleList")//
                .tag(this)//
                .params("cid", 11)//
                .params("page", 1)//
                .params("limit", 15)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject object = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            ArticleList articleList = gson.fromJson(object.toString(), ArticleList.class);
                            // addAll appends rather than replaces, so a second successful call
                            // would add its items after the existing ones.
                            news_list.addAll(articleList.getData());
                            thematicEducationAdapter = new ThematicEducationAdapter(news_list, ThematicEducationActivity.this, ThematicEducationActivity.this);
                            GridLayoutManager manager = new GridLayoutManager(ThematicEducationActivity.this, 2);
                            recycleview.setLayoutManager(manager);
                            recycleview.setAdapter(thematicEducationAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }

    /**
     * Sets a header view with a fixed text colour and a loading footer, then registers handlers
     * that only log and close the indicator after 1000 ms without fetching new data.
     */
    public void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                Logger.i("ddddddddddddddd", "hhhhhhhhhhhhhh");
                // The delay keeps the refresh header visible for one second before
                // finishRefreshing closes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }

                }, 1000);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                Logger.i("ddddddddddddddd", "nnnnnnnnnnnnnnnnnnnn");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableOverScroll(false);
        // Load-more is switched off, so pulling up at the bottom does not start the onLoadMore
        // handler above.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
    }

    @Override
    public void onItemClick(View view) {
        // getChildLayoutPosition turns the tapped cell into its adapter position, for example the
        // third cell gives 2 and news_list.get(2); type 11 is the same value that initData sends
        // as cid.
        Intent intent = new Intent(ThematicEducationActivity.this, NewsActivity.class);
        intent.putExtra("type", 11);
        intent.putExtra("url", news_list.get(recycleview.getChildLayoutPosition(view)).getArticle_url());
        intent.putExtra("id", news_list.get(recycleview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }
}
