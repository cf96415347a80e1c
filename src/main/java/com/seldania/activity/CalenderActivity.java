/*
 * Shows the meetings for a chosen day. onCreate selects today in the CalendarView and loads
 * today's meetings as a yyyy-MM-dd string, and each later date change reloads the list in the same
 * format. Every successful response replaces meetDay and installs a new adapter over its data. A
 * tapped row's position therefore indexes the meetDay that is on screen, and that meeting's id is
 * passed to DetailsMeetingActivity.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.ClanderAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MeetDay;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议大厅:按日期查看会议
 */
public class CalenderActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener, CalendarView.OnDateChangeListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private CalendarView calendarView;
    private RecyclerView recycleview;
    private ClanderAdapter clanderAdapter;
    /**
     * Last successful response; onItemClick reads meeting ids from it, so it has to match the
     * adapter currently set.
     */
    private MeetDay meetDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        // This string must match the one built in onSelectedDayChange: four-digit year, then month
        // and day padded to two digits.
        initData(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        // Today is highlighted to match the first load.
        calendarView.setDate(System.currentTimeMillis());//选中今天
        calendarView.setOnDateChangeListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 获取某天的会议
     */
    public void initData(String day) {
        OkGo.<String>post("https://pb.example//api/meetings/dayMeeting").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("day", day)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 swaps in the new day; any other code shows msg and
                            // leaves the previous day's meetings in place.
                            if (jsonObject.getInt("code") == 1005) {
                                meetDay = new Gson().fromJson(jsonObject.toString(), MeetDay.class);
                                // A new adapter is created for each response, not an update to the
                                // old one.
                                clanderAdapter = new ClanderAdapter(meetDay.getData(), CalenderActivity.this, CalenderActivity.this);
                                recycleview.setAdapter(clanderAdapter);
                            } else {
                                Toast.makeText(CalenderActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        //月份从0开始
        initData(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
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
    public void onItemClick(View view) {
        Intent intent = new Intent(CalenderActivity.this, DetailsMeetingActivity.class);
        // The tapped row's position indexes meetDay's data, and the id travels under the key id.
        intent.putExtra("id", meetDay.getData().get(recycleview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }
}
