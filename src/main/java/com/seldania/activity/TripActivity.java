/*
 * Shows a paged, pull-to-refresh list of articles for one category and opens a detail screen when
 * an item is tapped. onCreate binds the views, wires up the refresh layout, attaches an adapter
 * over the shared list, then fetches page 1 through getTrip. Pulling down resets page to 1 and
 * pulling up increments it. getTrip clears the list only for page 1 and appends the items from
 * each response, so the list grows across loads. The adapter and the item-click handler both index
 * into that same list, which keeps tapped positions aligned with the data shown.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.seldania.adapter.HomePageAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TripActivity extends BaseFragmentActivity implements OnItemClickListener, View.OnClickListener {

    private HomePageAdapter tripAdapter;
    private RecyclerView recyclerview;
    private RelativeLayout rl_back;
    private TextView text_title;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list shared with tripAdapter; getTrip appends to it and onItemClick reads from it by
     * position, so it must hold exactly the items the adapter shows.
     */
    private List<ArticleList.Data> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; the refresh listener resets or increments it before
     * each getTrip call.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        init();
        initRefreshLayout();
        // Must follow init, which looks up recyclerview, and precede getTrip, whose response
        // callback calls tripAdapter.updateData.
        initData();
        getTrip();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    public void initData() {
        // The adapter receives this activity as its item-click listener, so taps come back to
        // onItemClick.
        tripAdapter = new HomePageAdapter(list, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(tripAdapter);

    }

    @Override
    public void onItemClick(View v) {
        // Converts the tapped child view to its adapter position, which indexes list because the
        // adapter was built over that same list.
        int position = recyclerview.getChildLayoutPosition(v);
        Intent intent = new Intent(this, NewsActivity.class);
        // The extras carry a fixed type of 10 plus the URL and id of the tapped article for
        // NewsActivity.
        intent.putExtra("type", 10);
        intent.putExtra("url", list.get(position).getArticle_url());
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes getTrip empty the list before the new first page arrives.
                page = 1;
                getTrip();
                // The header is closed on a fixed 1000 ms timer rather than from the request
                // callback, so it hides after one second whether or not the response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Advances the page, for example from 1 to 2; with limit 10 each call asks for up
                // to ten more items, which are appended to those already in the list.
                page++;
                getTrip();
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

    public void getTrip() {
        // On page 1 the list is emptied before the request is sent; later pages keep the existing
        // items and append to them.
        if (page == 1) {
            list.clear();
        }
        // Posts the category id, page, a page size of 10, and the logged-in user's id and token
        // from the application-wide userInfo; tag(this) labels the request with this activity.
        OkGo.<String>post("https://pb.example//api/index/getArticleList")
                .tag(this)
                .params("cid", "10")
                .params("page", page)
                .params("limit", 10)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            // Only the data object is handed to Gson, which maps it onto
                            // ArticleList; its getData list supplies the new rows.
                            JSONObject data = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            ArticleList articleList = gson.fromJson(data.toString(), ArticleList.class);
                            // Appends rather than replaces; together with the page-1 clear above,
                            // this gives accumulating pagination.
                            list.addAll(articleList.getData());
                            tripAdapter.updateData(list);

                        } catch (JSONException e) {
                            // A malformed body is only logged, and the list and adapter keep their
                            // current contents.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
