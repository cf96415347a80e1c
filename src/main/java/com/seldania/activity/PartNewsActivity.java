/*
 * Lists articles of one category, with pull-to-refresh and load-more paging. The type extra
 * chooses the title and the cid sent to the article-list endpoint, and onItemClick maps the same
 * type to the type extra for NewsActivity. The page and list fields are shared. Refresh resets
 * page to 1, which makes getNews clear the list first, while load-more increments page so that the
 * response is appended. Both loading indicators close on a fixed one-second timer, not when the
 * response arrives.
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
import com.seldania.adapter.HomePageAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*******************
 * 按类型显示的文章列表
 */
public class PartNewsActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;

    private TextView text_title;
    private RecyclerView news_list;
    private HomePageAdapter homePageAdapter;
    private List<ArticleList.Data> list =new ArrayList<>();
    /**
     * Read from the intent, with 0 used when the extra is absent.
     */
    private int type;
    /**
     * The default of 4 stays in effect for any type not listed in init. For example, type 3 keeps
     * the layout's title and requests cid 4.
     */
    private int category=4;
    /**
     * One-based. A value of 1 tells getNews to start from an empty list.
     */
    private int page=1;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_news);
        init();
        initRefreshLayout();
        initData();
        getNews();
    }

    private void init() {

        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        type=getIntent().getIntExtra("type",0);
        // Types 0, 1 and 2 map to cids 6, 5 and 4. Types 7, 8, 9 and 12 use their own number as
        // the cid.
        switch (type){
            case 0:
                text_title.setText("党建动态");
                category=6;
                break;
            case 1:
                text_title.setText("红色家庭");
                category=5;
                break;
            case 2:
                text_title.setText("先锋榜样");
                category=4;
                break;
            case 7:
                text_title.setText("家政");
                category=7;
                break;
            case 8:
                text_title.setText("社区简介");
                category=8;
                break;
            case 9:
                text_title.setText("社区网络");
                category=9;
                break;
            case 12:
                text_title.setText("原平教育");
                category=12;
                break;
        }

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        news_list=(RecyclerView)findViewById(R.id.news_list);
        initData();

    }

    public void initData() {
        homePageAdapter=new HomePageAdapter(list,this,this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        news_list.setLayoutManager(linearLayoutManager);
        news_list.setAdapter(homePageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View v) {

    // The tapped row's layout position indexes list, which matches the adapter's data because
    // updateData is given this same list.
    int position=news_list.getChildLayoutPosition(v);
        Intent intent=new Intent(this,NewsActivity.class);
        intent.putExtra("url",list.get(position).getArticle_url());
        intent.putExtra("id",list.get(position).getId());
        // This mirrors the cid mapping in init, so NewsActivity gets the category number. A type
        // not listed here adds no type extra.
        switch (type){
            case 0:
                intent.putExtra("type",6);
                break;
            case 1:
                intent.putExtra("type",5);
                break;
            case 2:
                intent.putExtra("type",4);
                break;
            case 7:
                intent.putExtra("type",7);
                break;
            case 8:
                intent.putExtra("type",8);
                break;
            case 9:
                intent.putExtra("type",9);
                break;
            case 12:
                intent.putExtra("type",12);
                break;
        }

        startActivity(intent);
    }

    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);

        SinaRefreshView headerView = new SinaRefreshView(this);
        // The header text color is given as an opaque ARGB value.
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 makes getNews clear the old rows before loading the first
                // page again.
                page = 1;
                getNews();
                // The spinner is hidden after 1000 ms whether or not the response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number moves forward before the request. For example, with pages 1 and
                // 2 loaded, this asks for page 3 and appends up to 10 more rows.
                page++;
                getNews();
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

    public void getNews(){
        // The list is cleared and the adapter is notified at once, so stale rows disappear while
        // page 1 loads. The null check covers a call made before initData creates the adapter.
        if(page==1){
            list.clear();
            if (homePageAdapter != null) homePageAdapter.notifyDataSetChanged();
        }
        // Sends the category id, the page number and a page size of 10, together with the user
        // credentials.
        OkGo.<String>post("https://seldania.example//api/index/getArticleList")
                .tag(this)
                .params("cid", category)
                .params("page", page)
                .params("limit", 10)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            JSONObject jsonObject_data=jsonObject.getJSONObject("data");

                            // The data object's entries are appended. After pages 1 and 2 of 10
                            // each, list holds 20 entries and the adapter receives the whole list.
                            ArticleList articleList=new Gson().fromJson(jsonObject_data.toString(),ArticleList.class);
                            list.addAll(articleList.getData());

                            homePageAdapter.updateData(list);//加载更多时不回到顶部

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
