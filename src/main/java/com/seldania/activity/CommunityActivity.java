/*
 * Pages community activities into a pull-to-refresh list. initData posts the current page with
 * activity_type 2 and limit 10; when the response belongs to page 1 the list is cleared before the
 * new rows are appended. Pull-down resets page to 1 and pull-up advances it, and both stop their
 * spinner after one second. A row tap opens EventDetailActivity with that entry's id. The create
 * button opens CreateEventActivity only when a token is present and sends the user to
 * LoginActivity otherwise.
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
import com.seldania.adapter.CommunityAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//社区活动列表
public class CommunityActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private RelativeLayout rl_back;
    private TextView text_title, tv_create_event;
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private CommunityAdapter communityAdapter;
    /**
     * Backing list shared with the adapter; onItemClick indexes it by the tapped row's position.
     */
    private List<ActivityList.DataBean> list = new ArrayList<>();
    /**
     * Page number starting at 1; refresh sets it to 1 and load-more increments it before each
     * initData call.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        init();
        initRefreshLayout();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_create_event = (TextView) findViewById(R.id.tv_create_event);
        tv_create_event.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        communityAdapter = new CommunityAdapter(list, this, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(communityAdapter);
    }

    public void initData() {
        OkGo.<String>post("https://party-api.example//api/activitys/activityList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_type", 2)
                .params("page", page)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 changes the list; any other code shows msg, and a
                            // page number already advanced by load-more stays advanced.
                            if (jsonObject.getInt("code") == 1005) {
                                ActivityList activityList = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ActivityList.class);
                                // Clearing here, when the response arrives, keeps the old rows
                                // visible while a refresh is loading; the check reads page at
                                // response time.
                                if (page == 1) {
                                    list.clear();
                                }
                                // Rows are appended, so each loaded page follows the earlier ones.
                                list.addAll(activityList.getData());
                                communityAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CommunityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view) {
        int position = recyclerview.getChildLayoutPosition(view);
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("type", 2);
        // EventDetailActivity receives type 2 and the entry's activity_id as extras.
        intent.putExtra("activity_id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_create_event:
                // A null or empty token counts as not logged in and leads to LoginActivity;
                // otherwise create_type 2 is passed to the create screen.
                if (SeldaNiaApplication.userInfo.getUser_token() != null && !SeldaNiaApplication.userInfo.getUser_token().equals("")) {
                    Intent intent = new Intent(this, CreateEventActivity.class);
                    intent.putExtra("create_type", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initData();
                // The spinner stops after a fixed 1000 ms, whether or not the response has arrived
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
                // The page is advanced before the request, so initData asks for the next page.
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
        // Over-scroll is off and load-more is on, so pulling up at the end triggers onLoadMore.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }
}
