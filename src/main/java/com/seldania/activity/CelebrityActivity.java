/*
 * Pages through a list of historical figures with pull-to-refresh. getPersonages requests the
 * current page, clearing the list first when it is page 1, and each successful response appends
 * its data and redraws. Pull-down and any Bean event posted on EventBus reset page to 1, so the
 * whole list reloads with current flower states; pull-up moves to the next page. A row tap opens
 * EmotionActivity, and the vote button opens WordsActivity only for entries where isflowers is 0.
 * page and list are the state shared by all these paths.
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
import com.seldania.adapter.CelebrityAdapter;
import com.seldania.adapter.OnItemVoteClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.CelebrityListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史人物列表
 */
public class CelebrityActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemVoteClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private CelebrityAdapter celebrityAdapter;
    /**
     * Backing list shared with the adapter; positions from row and vote taps index into it.
     */
    private List<CelebrityListBean.DataBean> list = new ArrayList<>();
    /**
     * Page number starting at 1, sent with each request; refresh, load-more and events change it
     * before calling getPersonages.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity);
        initView();
        initRefreshLayout();
        getPersonages();
        // Registered after the first request is sent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        celebrityAdapter = new CelebrityAdapter(list, this, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(celebrityAdapter);
    }

    //献花后刷新是否已献花
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bean bean) {
        // Any Bean event, delivered on the main thread, restarts from page 1 so that every row's
        // isflowers value is reloaded.
        page = 1;
        getPersonages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void getPersonages() {
        // The clear happens when the request is sent, not when it returns, so the list is empty
        // until page 1's response arrives.
        if (page == 1) {
            list.clear();
        }
        OkGo.<String>post("https://api.example//api/HistoryPersonages/listPersonages")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("page", page)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 appends; any other code shows msg, and a page number
                            // already advanced by load-more stays advanced.
                            if (jsonObject.getInt("code") == 1005) {
                                CelebrityListBean bean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), CelebrityListBean.class);
                                // Results are appended, so load-more pages pile up after the
                                // earlier ones.
                                list.addAll(bean.getData());
                                celebrityAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CelebrityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //人物生平
    @Override
    public void onItemClick(View view) {
        int position = recyclerview.getChildLayoutPosition(view);
        Intent intent = new Intent(this, EmotionActivity.class);
        // The id is sent as a string under the key emotion_id.
        intent.putExtra("emotion_id", list.get(position).getId() + "");
        startActivity(intent);
    }

    //献花
    @Override
    public void onItemVoteClick(View view, int position, TextView textView) {
        // Only an isflowers of 0 opens WordsActivity; any other value shows the already-given
        // toast.
        if (list.get(position).getIsflowers() == 0) {
            Intent intent = new Intent(this, WordsActivity.class);
            intent.putExtra("emotion_id", list.get(position).getId() + "");
            startActivity(intent);
        } else {
            Toast.makeText(this, "您已经献过花了", Toast.LENGTH_SHORT).show();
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
                getPersonages();
                // The spinner is stopped after a fixed 1000 ms, whether or not the response has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request, so the request asks for the next page.
                page++;
                getPersonages();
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
