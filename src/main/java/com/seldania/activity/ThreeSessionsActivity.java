/*
 * Shows the signed-in user's meeting list in a vertical RecyclerView, with entries that open the
 * meeting hall, attend and my-meeting screens, and a badge with a count. onCreate wires the views
 * and then sends two independent POST requests, both carrying the user id and token from
 * SeldaNiaApplication.userInfo. listMeeting fills the list, and listPartInMeeting sets the badge
 * count. Each callback accepts a body only when its code is 1005 and shows the body's msg in a
 * Toast otherwise. Leaving through either the back button or the back key sets result code 2
 * before finishing.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.ThreeSessionsAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MeetingBean;
import com.seldania.bean.PartInMeet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeSessionsActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {


    private LinearLayout ll_hall, ll_takePartIn;
    private ThreeSessionsAdapter threeSessionsAdapter;
    private TextView text_title, tv_numb;
    private RelativeLayout rl_back, rl_numb;
    private RecyclerView recycleview;
    /**
     * Kept after parsing so onItemClick can read a meeting id from the same data list that the
     * adapter displays.
     */
    private MeetingBean meetingBean;
    private LinearLayout ll_myEeting;

    private List<MeetingBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_sessions);
        SeldaNiaApplication.getInstance().addActivity(this);
        // The views must be found before the requests start, because both callbacks write to
        // recycleview, rl_numb and tv_numb.
        init();
        initData();
        // The two requests run independently and may complete in either order; they update
        // different views, so the order does not matter.
        initred();


    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        ll_hall = (LinearLayout) findViewById(R.id.ll_hall);
        ll_myEeting = (LinearLayout) findViewById(R.id.ll_myEeting);
        ll_takePartIn = (LinearLayout) findViewById(R.id.ll_takePartIn);
        ll_hall.setOnClickListener(this);
        ll_myEeting.setOnClickListener(this);
        ll_takePartIn.setOnClickListener(this);
        tv_numb = findViewById(R.id.tv_numb);
        rl_numb = findViewById(R.id.rl_numb);
    }

    /**
     * Builds the adapter and vertical layout manager only after a successful response, so the list
     * is empty until then. A code other than 1005 leaves it empty and shows the server's msg.
     */
    public void initData() {
        OkGo.<String>post("https://portal.example//api/meetings/listMeeting")//
                .tag(this)//
                .params("user_id", SeldaNiaApplication.userInfo.getId())//
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005){
                                Gson gson = new Gson();
                                // The whole response object, not only its data field, is
                                // deserialized into MeetingBean; getData then yields the rows.
                                meetingBean = gson.fromJson(jsonObject.toString(), MeetingBean.class);
                                threeSessionsAdapter = new ThreeSessionsAdapter(meetingBean.getData(), ThreeSessionsActivity.this, ThreeSessionsActivity.this);
                                LinearLayoutManager manager = new LinearLayoutManager(ThreeSessionsActivity.this, LinearLayoutManager.VERTICAL, false);
                                recycleview.setLayoutManager(manager);
                                recycleview.setAdapter(threeSessionsAdapter);
                            }else {
                                Toast.makeText(ThreeSessionsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Fetches the list of meetings the user takes part in and uses only its size, to show or hide
     * the count badge.
     */
    private void initred() {
        OkGo.<String>post("https://portal.example//api/meetings/listPartInMeeting")//
                .tag(this)//
                .params("user_id", SeldaNiaApplication.userInfo.getId())//
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                PartInMeet partInMeet = gson.fromJson(object.toString(), PartInMeet.class);
                                Log.e("onSuccesssss: ", partInMeet.getData().size()+"" );
                                // The badge shows the number of entries: with 3 entries rl_numb is
                                // shown and tv_numb reads "3", and with 0 entries the badge is
                                // hidden.
                                if (partInMeet.getData().size()>0){
                                    rl_numb.setVisibility(View.VISIBLE);
                                    tv_numb.setText(partInMeet.getData().size()+"");
                                }else {
                                    rl_numb.setVisibility(View.GONE);
                                }

                            } else {
                                Toast.makeText(ThreeSessionsActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();

                            }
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
                // Result code 2 is set before finish so that a caller which started this screen
                // for a result receives it; the back key path below sets the same code.
                setResult(2, new Intent());
                finish();
                break;
            case R.id.ll_hall://会议大厅
                startActivity(new Intent(ThreeSessionsActivity.this, CalenderActivity.class));
                break;

            case R.id.ll_takePartIn:
                startActivity(new Intent(ThreeSessionsActivity.this, AttendMeetingActivity.class));//我的未签到会议列表
                break;
            case R.id.ll_myEeting:
                startActivity(new Intent(ThreeSessionsActivity.this, MyEetingActivity.class));//我的会议列表
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key on ACTION_DOWN so that leaving by key sets the same result code
        // 2 as the back button; returning true consumes the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(ThreeSessionsActivity.this, DetailsMeetingActivity.class);
        // The tapped row's adapter position indexes meetingBean.getData(), the list the adapter
        // was built with, so the position and the id stay aligned. A tap is only possible once
        // initData has set meetingBean.
        intent.putExtra("id", meetingBean.getData().get(recycleview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }
}
