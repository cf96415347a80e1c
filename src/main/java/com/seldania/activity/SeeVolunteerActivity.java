/*
 * Shows the people signed up for one activity. onCreate binds the header views, sets up the
 * pull-to-refresh container, then reads the launch extras: index_state picks the title text, and
 * activity_id is posted with the stored user id and token to the sign-up list endpoint. When the
 * reply's code is 1005, the whole body is parsed with Gson into a JoinList, and its data feeds a
 * new SeeVolunteerAdapter in a vertical list. Any other code shows the server's msg in a toast.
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
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.SeeVolunteerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.JoinList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button and as the OnItemClickListener handed to the
 * adapter.
 */
public class SeeVolunteerActivity extends BaseFragmentActivity implements View.OnClickListener,OnItemClickListener{
    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    private SeeVolunteerAdapter seeVolunteerAdapter;
    private JoinList joinList;
    private List<String> list = new ArrayList<>();
    /**
     * Only 1 and 2 change the title; the default of -1 is used when the extra is absent.
     */
    private int index_state;
    private TwinklingRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_volunteer);
        SeldaNiaApplication.getInstance().addActivity(this);
        // init must run before initData, because initData writes to text_title, which init looks
        // up.
        init();
        initRefreshLayout();
        initData();
    }

    public void init(){
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    }

    public void initData(){
        // A missing extra yields -1, which matches neither case, so the title keeps whatever the
        // layout gives it.
        index_state = getIntent().getIntExtra("index_state",-1);
        switch (index_state){
            case 1:
                text_title.setText("查看志愿者");
                break;
            case 2:
                text_title.setText("报名管理");
                break;
        }
        initPerson();
    }

    public void initPerson() {
        // The activity id comes straight from the launch intent's activity_id extra alongside the
        // logged-in user's id and token.
        PostRequest postRequest = OkGo.<String>post("https://server.example/api/activitys/signUpList").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("activity_id",getIntent().getStringExtra("activity_id"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // 1005 is the success code for this endpoint; any other value falls to the
                    // toast branch.
                    if (jsonObject.getInt("code")==1005){
                        Gson gson = new Gson();
                        // The full top-level object is parsed, not just data, so JoinList carries
                        // the code and msg fields next to the list.
                        joinList = gson.fromJson(jsonObject.toString(),JoinList.class);

                        // A fresh adapter and layout manager are attached on every successful
                        // reply, and this activity fills both remaining constructor arguments.
                        seeVolunteerAdapter = new SeeVolunteerAdapter(joinList.getData(),SeeVolunteerActivity.this,SeeVolunteerActivity.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SeeVolunteerActivity.this,LinearLayoutManager.VERTICAL,false);
                        recyclerview.setLayoutManager(linearLayoutManager);
                        recyclerview.setAdapter(seeVolunteerAdapter);
                    }else {
                        Toast.makeText(SeeVolunteerActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
    }
    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        // ARGB value with alpha ff, so the header text is fully opaque.
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The Handler is created on the main thread, so finishRefreshing runs there 1000
                // ms after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The same one-second delay closes the load-more footer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // Bouncing past the edges is turned off, while load-more and the refresh header on
        // overscroll stay enabled.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }
}
