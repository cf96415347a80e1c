/*
 * Shows the user's points log in pages of 20, with pull-to-refresh and load-more. The page field
 * is shared by both gestures: refresh resets it to 1, and load-more increments it. getLogs clears
 * the list when the page is 1 and appends each reply's rows to the same list before passing it to
 * the adapter. Both gestures stop their spinner after a fixed 1000 ms, regardless of when the
 * reply arrives.
 */
package com.seldania.activity;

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
import com.seldania.adapter.MyBonusAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MyBonusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分明细
 */
public class MyBonusActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private MyBonusAdapter myBonusAdapter;
    private List<MyBonusModel> list = new ArrayList<>();
    /**
     * The page number sent with the next request; it starts at 1 for the first load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus);
        initView();
        initRefreshLayout();
        getLogs();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        myBonusAdapter = new MyBonusAdapter(list, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(myBonusAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    public void getLogs() {
        // Clearing the list when the page is 1 makes a refresh show only fresh rows. The list is
        // cleared as soon as the request is sent, but the adapter only hears about it when a
        // successful reply arrives.
        if (page == 1) {
            list.clear();
        }
        OkGo.<String>post("https://party.example//api/Integration/myLogs")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("page", page)
                .params("limit", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // The rows are nested in data.data.
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each row is appended, so load-more pages build up in order
                                    // after earlier ones.
                                    list.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), MyBonusModel.class));
                                }
                                myBonusAdapter.updateData(list);
                            } else {
                                Toast.makeText(MyBonusActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
                getLogs();
                // The spinner closes after a fixed 1000 ms, whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request, so this fetches the next page and
                // appends it.
                page++;
                getLogs();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // Overscroll is turned off while load-more stays on, and the header still shows during an
        // overscroll refresh.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }
}
