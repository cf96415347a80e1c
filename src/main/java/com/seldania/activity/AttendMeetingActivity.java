/*
 * Lists the meetings the signed-in user takes part in and opens a meeting's details when one is
 * tapped. onCreate binds the views, sets up a refresh layout with pull-to-refresh and load-more
 * switched off, then posts the user's id and token. A reply with code 1005 is parsed whole by Gson
 * into partInMeet, which backs a new adapter; any other code shows the reply's msg as a toast.
 * Both click callbacks read partInMeet by position, and since the adapter is only built after
 * partInMeet is set, they can only fire once a list has loaded.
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
import com.seldania.adapter.AttendMeetingAdapter;
import com.seldania.adapter.AttendMeetingListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.PartInMeet;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendMeetingActivity extends BaseFragmentActivity implements View.OnClickListener, AttendMeetingListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private RecyclerView recycleview;
    private TwinklingRefreshLayout refreshLayout;
    private AttendMeetingAdapter attendMeetingAdapter;
    /**
     * Parsed reply of the last successful load; the adapter shows its data list and the click
     * handlers index into that same list.
     */
    private PartInMeet partInMeet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_meeting);
        // Registers this screen with the application singleton before any views are bound.
        SeldaNiaApplication.getInstance().addActivity(this);
        // init runs before initData so recycleview is already assigned when the asynchronous reply
        // sets its adapter.
        init();
        initRefreshLayout();
        initData();
    }

    public void init(){
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    public void initData(){
        // Tagged with this activity so OkGo can find the request by tag; the id and token come
        // from the shared userInfo, which must already be filled when this screen opens.
        OkGo.<String>post("https://pb.example//api/meetings/listPartInMeeting").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = null;
                        // A body that is not JSON, or lacks "code" or "msg", throws JSONException;
                        // it is only printed, so the list stays empty and no toast appears.
                        try {
                            jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("code") == 1005){
                            Gson gson = new Gson();
                            partInMeet = gson.fromJson(jsonObject.toString(), PartInMeet.class);
                            // A new adapter is built on each success, with this activity passed in
                            // as the AttendMeetingListener that receives row and button clicks.
                            attendMeetingAdapter = new AttendMeetingAdapter(partInMeet.getData(), AttendMeetingActivity.this, AttendMeetingActivity.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AttendMeetingActivity.this, LinearLayoutManager.VERTICAL, false);
                            recycleview.setLayoutManager(layoutManager);
                            recycleview.setAdapter(attendMeetingAdapter);
                        }else {
                            Toast.makeText(AttendMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                        } catch (JSONException e) {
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

    /**
     * Sets up the refresh container: a header view with a fixed text colour, a loading footer, and
     * listeners, with refresh and load-more then turned off.
     */
    public void initRefreshLayout(){
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Each callback only ends its animation after one second through a Handler on the
                // calling thread; no data is fetched again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // These flags are set after the listener, so refresh and load-more start off even though
        // handlers exist for both.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void OnItemClick(View itemView) {
        // itemView must be a row attached directly to recycleview, so its layout position lines up
        // with the index in partInMeet's data.
        int itemPosition = recycleview.getChildLayoutPosition(itemView);
        // Opens the details screen with the tapped meeting's id as the "id" extra.
        Intent startMeetingActivity = new Intent(AttendMeetingActivity.this, DetailsMeetingActivity.class);
        startMeetingActivity.putExtra("id", partInMeet.getData().get(itemPosition).getId());
        startActivity(startMeetingActivity);
    }

    @Override
    public void OnBtnClick(View itemView, int position) {
        Intent startMeetingActivity = new Intent(AttendMeetingActivity.this, DetailsMeetingActivity.class);
        startMeetingActivity.putExtra("id", partInMeet.getData().get(position).getId());//按钮不是列表的子项,用适配器给的位置
        startActivity(startMeetingActivity);
    }
}
