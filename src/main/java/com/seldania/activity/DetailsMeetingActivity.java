/*
 * Shows one meeting's details and the signed-in user's attendance controls, keyed by the "id"
 * extra of the launching Intent. Loading is a chain of asynchronous posts. The meeting request
 * fills the header and counts and stores meetDetail. Only on success does it request the
 * participant list, which stores meetPerson and builds the attendee grid and the bottom buttons.
 * Signing up or asking for leave goes through signmeet, which rewires the buttons and then repeats
 * the same two-step chain through RefreshMeet and RefreshPerson. Every request sends the user id
 * and token held by the application object.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.DetailsMeetingAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MeetDetail;
import com.seldania.bean.MeetPerson;
import com.seldania.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情界面
 */
public class DetailsMeetingActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private RelativeLayout rl_more;
    private RecyclerView recycleview;
    private DetailsMeetingAdapter detailsMeetingAdapter;
    private TextView tv_countDown;
    private TextView tv_leave;
    private TextView tv_more;
    /**
     * Built once in popu_leave. Shown centred by the leave button and closed by the popup's cancel
     * or confirm button or by a tap outside it.
     */
    private PopupWindow popupWindow;
    /**
     * Leave-reason input inside the popup. Its text is sent with every signmeet call, so it must
     * exist before signmeet can run.
     */
    private EditText ed_text;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View popview;
    private List<String> list = new ArrayList<>();
    /**
     * True while the grid shows only the first twelve attendees; tv_more flips it each time the
     * list is expanded or collapsed.
     */
    private Boolean isOpen = true;
    private CircleImageView img_head;
    private TextView tv_name;
    private TextView tv_organization;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_text;
    private TextView tv_join_numb;
    private TextView tv_undetermined_numb;
    private TextView tv_leave_numb;
    private LinearLayout ll_bottom;
    private TextView tv_title;
    /**
     * Replaced on each meeting response. initPerson, setTime and signmeet read the host id, times,
     * remaining time and meeting id from it, so it must be set before the participant callback
     * runs.
     */
    private MeetDetail meetDetail;
    /**
     * Holds the first twelve attendees shown in collapsed mode. The person callbacks append to it,
     * so signmeet clears it before refreshing to keep the refill at twelve.
     */
    private List<MeetPerson.MeetingPersonBean> list_hide = new ArrayList<>();
    /**
     * Latest participant response. Its meeting_me record supplies the id sent for leave requests,
     * for signing up again and for entering the room.
     */
    private MeetPerson meetPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_meeting);
        // Registers this screen with the application object before any views are bound.
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        // The popup is built before initData so that ed_text and popupWindow already exist when a
        // response callback shows the popup or calls signmeet.
        popu_leave();
        initData();
    }

    /**
     * Binds the views. tv_leave and tv_countDown get this activity as listener, but onClick has no
     * case for their ids, so they do nothing until a participant response installs their own
     * listeners.
     */
    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_leave = (TextView) findViewById(R.id.tv_leave);
        tv_countDown = (TextView) findViewById(R.id.tv_countDown);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_leave.setOnClickListener(this);
        tv_countDown.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_organization = (TextView) findViewById(R.id.tv_organization);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_join_numb = (TextView) findViewById(R.id.tv_join_numb);
        tv_undetermined_numb = (TextView) findViewById(R.id.tv_undetermined_numb);
        tv_leave_numb = (TextView) findViewById(R.id.tv_leave_numb);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Only starts the meeting request; the participant request is issued from that request's
     * success callback.
     */
    public void initData() {
        initMeet();
    }

    /**
     * 获取人员信息
     */
    private void initPerson() {
        // Posts the user id, token and meeting id. The tag files the request under this activity
        // in OkGo.
        OkGo.<String>post("https://server.example//api/meetings/getMeetingPerson").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a response code of 1005 is handled as data. Any other code
                            // shows the server's msg text as a toast, and a malformed body only
                            // prints the stack trace.
                            if (jsonObject.getInt("code") == 1005) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                // Unlike the meeting response, only the data object is parsed into
                                // MeetPerson.
                                meetPerson = gson.fromJson(jsonObject1.toString(), MeetPerson.class);
                                // With more than twelve attendees, the first twelve (two rows of
                                // the six-column grid) go into list_hide and rl_more is shown. For
                                // example, 15 attendees give a 12-item grid, and all 15 appear
                                // only after tv_more is tapped. Twelve or fewer are shown in full
                                // and rl_more is hidden.
                                if (meetPerson.getMeeting_person().size() > 12) {
                                    rl_more.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 12; i++) {
                                        list_hide.add(meetPerson.getMeeting_person().get(i));
                                        detailsMeetingAdapter = new DetailsMeetingAdapter(list_hide, DetailsMeetingActivity.this, DetailsMeetingActivity.this);
                                    }
                                } else {
                                    detailsMeetingAdapter = new DetailsMeetingAdapter(meetPerson.getMeeting_person(), DetailsMeetingActivity.this, DetailsMeetingActivity.this);
                                    rl_more.setVisibility(View.GONE);
                                }
                                // No person_type in meeting_me means the user has no sign-up
                                // record. The bar and a sign-up button appear only while the
                                // remaining time is not the string "0"; otherwise nothing in the
                                // bottom bar is changed here.
                                if (!jsonObject1.getJSONObject("meeting_me").has("person_type")) {
                                    if (!meetDetail.getData().getRemainingtime().equals("0")) {
                                        ll_bottom.setVisibility(View.VISIBLE);
                                        tv_countDown.setText("报名");
                                        tv_countDown.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A null id makes signmeet leave out the id
                                                // parameter and send person_type 0.
                                                signmeet(null, 0);
                                            }
                                        });
                                        // For the meeting host, the leave button is greyed out and
                                        // given an empty listener, which replaces the activity
                                        // listener set in init.
                                        if (SeldaNiaApplication.userInfo.getId().equals(meetDetail.getData().getMeeting_host_user_id())) {
                                            tv_leave.setBackground(getResources().getDrawable(R.drawable.layout_shape_ash2));
                                            tv_leave.setTextColor(getResources().getColor(R.color.hint_color));
                                            tv_leave.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            });
                                        } else {
                                            tv_leave.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A non-host without a record only gets a toast when
                                                    // tapping leave, since there is nothing to take
                                                    // leave from.
                                                    Toast.makeText(DetailsMeetingActivity.this, "您当前并未参加会议", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // With a person_type present, the bar is always shown, and the
                                    // record id is captured for the sign-up handler below.
                                    ll_bottom.setVisibility(View.VISIBLE);
                                    final String id = jsonObject1.getJSONObject("meeting_me").getString("id");
                                    // Type 0 means signed up: setTime turns tv_countDown into a
                                    // countdown or room entry, and the leave button opens the
                                    // popup unless the user is the host. Type 1 means on leave:
                                    // the leave button shows that state and does nothing, while
                                    // tv_countDown offers sign-up again with the existing record
                                    // id. Any other value leaves both buttons as init set them.
                                    if (jsonObject1.getJSONObject("meeting_me").getInt("person_type") == 0) {
                                        setTime();
                                        if (SeldaNiaApplication.userInfo.getId().equals(meetDetail.getData().getMeeting_host_user_id())) {
                                            tv_leave.setBackground(getResources().getDrawable(R.drawable.layout_shape_ash2));
                                            tv_leave.setTextColor(getResources().getColor(R.color.hint_color));
                                            tv_leave.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            });
                                        } else {
                                            tv_leave.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.showAtLocation(tv_leave,
                                                            Gravity.CENTER, 0, 0);
                                                    // Dims the window behind the popup; the dismiss
                                                    // listener restores full alpha.
                                                    backgroundAlpha(0.5f);
                                                }
                                            });
                                        }
                                    } else if (jsonObject1.getJSONObject("meeting_me").getInt("person_type") == 1) {
                                        tv_leave.setText("请假中");
                                        tv_leave.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                        tv_countDown.setText("报名");
                                        tv_countDown.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                signmeet(id, 0);
                                            }
                                        });
                                    }
                                }
                                // Six columns per row. A new layout manager and adapter are set on
                                // every successful response.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(
                                        DetailsMeetingActivity.this, 6);
                                recycleview.setLayoutManager(gridLayoutManager);
                                recycleview.setAdapter(detailsMeetingAdapter);
                            } else {
                                Toast.makeText(DetailsMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 校验会议的开始时间与当前时间的比较
     */
    private void setTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Log.e("setTime:xianzaishi ", meetDetail.getData().getMeeting_start_time());
        try {
            // The start time is expected without seconds, so ":00" is appended to fit the pattern.
            // time is the milliseconds until the start and is negative once the start has passed.
            // A parse failure only prints the stack trace and leaves tv_countDown unchanged.
            long time = dateFormat.parse(meetDetail.getData().getMeeting_start_time() + ":00").getTime() - new Date().getTime();
            // Integer division splits time into whole days and the remaining whole hours. For a
            // start 2 days 5 hours away, time is 190,800,000, day is 2 and hour is 5.
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);

            // At least one whole day left shows the day count only. Under a day, the hour count is
            // shown, raised to 1, so a start 30 minutes away (hour 0) reads as 1 hour.
            if (day > 0) {
                tv_countDown.setText("会议开始剩余" + day + "天");
            } else {
                if (hour < 1) {
                    hour = 1;
                }
                tv_countDown.setText("会议开始剩余" + hour + "小时");
            }
            // A passed start replaces the text set above with room entry. Division truncates
            // toward zero, so a start 10 minutes ago gives day 0 and an hour clamped to 1 before
            // being overwritten here.
            if (time < 0) {
                tv_countDown.setText("进入会议室");
                tv_countDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The room receives the meeting id and this user's meeting_me record id.
                        // setTime is only reached from participant and sign-up callbacks, by which
                        // time meetPerson is set.
                        Intent intent = new Intent(DetailsMeetingActivity.this, ConferenceRoomActivity.class);
                        intent.putExtra("id", meetDetail.getData().getId());
                        intent.putExtra("sign_id", meetPerson.getMeeting_me().getId());
                        startActivity(intent);
                    }
                });
            } else {
                // Before the start, tapping only shows a wait message.
                tv_countDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(DetailsMeetingActivity.this, "会议未开始,请您耐心等待", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取会议详情
     */
    private void initMeet() {
        OkGo.<String>post("https://server.example//api/meetings/getMeeting").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                Log.e("onSuccesssss: ", jsonObject.toString());
                                // The whole response, not just its data object, is parsed into
                                // MeetDetail; getData holds the meeting fields.
                                meetDetail = gson.fromJson(jsonObject.toString(), MeetDetail.class);
                                // The host user may be missing, in which case the avatar and name
                                // stay as laid out. Glide shows ic_head when the picture fails to
                                // load.
                                if (meetDetail.getData().getUsers() != null) {
                                    Glide.with(DetailsMeetingActivity.this).load(meetDetail.getData().getUsers().getUser_picture()).error(R.mipmap.ic_head).into(img_head);
                                    tv_name.setText(meetDetail.getData().getUsers().getUser_name());
                                }
                                tv_title.setText(meetDetail.getData().getMeeting_title());
                                tv_organization.setText(meetDetail.getData().getOrganizationstructures().getOrganization_name());
                                // Start and end times are joined with a dash exactly as received.
                                tv_time.setText(meetDetail.getData().getMeeting_start_time() + "-" + meetDetail.getData().getMeeting_end_time());
                                tv_address.setText(meetDetail.getData().getMeeting_address());
                                tv_text.setText(meetDetail.getData().getMeeting_introduce());
                                tv_join_numb.setText(meetDetail.getData().getIn_count() + "人参加");
                                tv_undetermined_numb.setText(meetDetail.getData().getUndetermined_count() + "人待定");
                                tv_leave_numb.setText(meetDetail.getData().getLeave_count() + "人请假");
                                // The participant request starts only after meetDetail is set,
                                // because its callback reads the host id and remaining time from
                                // it.
                                initPerson();
                            } else {
                                Toast.makeText(DetailsMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 会议未结束时显示底部按钮
     */
    private void initBtn() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // Shows the bottom bar only while the end time, with ":00" appended, lies in the
            // future. An end already passed, or a value that fails to parse, leaves the bar as it
            // was.
            long time = dateFormat.parse(meetDetail.getData().getMeeting_end_time() + ":00").getTime() - new Date().getTime();
            if (time > 0) {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back button, the popup's cancel and confirm buttons, and tv_more.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // The reason must be non-empty. A valid reason sends a leave request (type 1)
                // against the user's meeting_me record and closes the popup, whose dismiss
                // listener restores the window alpha.
                if (ed_text.getText() != null && !ed_text.getText().toString().equals("")) {
                    signmeet(meetPerson.getMeeting_me().getId(), 1);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(DetailsMeetingActivity.this, "请假理由不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_more:
                // Switches the adapter between the full attendee list and the first twelve with
                // updateData. The label names the action the next tap will take.
                if (isOpen) {
                    isOpen = false;
                    tv_more.setText("收起全部");
                    detailsMeetingAdapter.updateData(meetPerson.getMeeting_person());
                } else {
                    isOpen = true;
                    tv_more.setText("查看全部");
                    detailsMeetingAdapter.updateData(list_hide);
                }
                break;
        }
    }

    /**
     * 会议报名/会议请假
     */
    private void signmeet(String id, final int type) {
        // At the call sites, type 0 is sign-up and type 1 is leave. id is the user's existing
        // meeting_me record id, or null for a user without one, in which case the id key is left
        // out.
        Map<String, String> params = new HashMap<>();
        if (id != null) {
            params.put("id", id);
        }
        params.put("user_id", SeldaNiaApplication.userInfo.getId());
        params.put("user_token", SeldaNiaApplication.userInfo.getUser_token());
        params.put("meeting_id", getIntent().getStringExtra("id"));
        // Appending "" turns the organization id into a string, whatever its type.
        params.put("organization_id", SeldaNiaApplication.userInfo.getParty_member().getParty_organization_id() + "");
        params.put("person_type", type + "");
        // The popup's reason text is sent on every call, including sign-up, so ed_text must
        // already be built.
        params.put("person_leave_reason", ed_text.getText().toString());
        OkGo.<String>post("https://server.example//api/meetings/meetingSignUp").tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // This endpoint's success code is 1001, not the 1005 checked by the
                            // fetch requests. Any other code shows the server's msg.
                            if (jsonObject.getInt("code") == 1001) {
                                // After leave, the leave button becomes an inert on-leave label,
                                // and tv_countDown offers sign-up again with the same record id.
                                if (type == 1) {
                                    tv_leave.setText("已请假");
                                    tv_leave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    tv_countDown.setText("报名");
                                    tv_countDown.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            signmeet(meetPerson.getMeeting_me().getId(), 0);
                                        }
                                    });
                                    Toast.makeText(DetailsMeetingActivity.this, "请假成功", Toast.LENGTH_LONG).show();
                                } else {
                                    // After sign-up, the leave button opens the popup for
                                    // non-hosts and does nothing for the host. setTime then
                                    // redraws the countdown from meetDetail.
                                    if (SeldaNiaApplication.userInfo.getId().equals(meetDetail.getData().getMeeting_host_user_id())) {
                                        tv_leave.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    } else {
                                        tv_leave.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.showAtLocation(tv_leave,
                                                        Gravity.CENTER, 0, 0);
                                                backgroundAlpha(0.5f);
                                            }
                                        });
                                    }
                                    tv_leave.setText("请假");
                                    setTime();
                                    Toast.makeText(DetailsMeetingActivity.this, "报名成功", Toast.LENGTH_LONG).show();
                                }
                                //清空后刷新数据
                                list_hide.clear();
                                // The refresh reloads the counts and then the attendee grid. It
                                // does not rebuild the buttons, so the state set above stays.
                                RefreshMeet();
                            } else {
                                Toast.makeText(DetailsMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 弹出请假框
     */
    @SuppressLint("WrongConstant")
    private void popu_leave() {
        //拿到弹窗的view
        popview = LayoutInflater.from(this).inflate(R.layout.popu_leave, null);
        // The popup's view is inflated without a parent; the PopupWindow below makes it full width
        // and as tall as its content.
        ed_text = (EditText) popview.findViewById(R.id.ed_text);
        tv_cancel = (TextView) popview.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) popview.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        popupWindow = new PopupWindow(popview,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input inside the popup.
        popupWindow.setFocusable(true);

        //设置弹窗的软键盘模式
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches together with a background drawable let a tap outside the popup dismiss
        // it. Every dismissal, by any route, runs the listener that restores the alpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Restores full window alpha whenever the popup closes, undoing the 0.5 dimming applied when
     * it was shown.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The attributes are edited and then written back with setAttributes, since changing the
        // copy alone has no effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // An alpha of exactly 1 also clears the dim-behind flag so the window returns to normal;
        // any other value sets the flag.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Taps on grid items are accepted and ignored.
     */
    @Override
    public void onItemClick(View view) {

    }

    /**
     * 刷新会议内容
     */
    public void RefreshMeet() {
        // Refetches the meeting after a sign-up or leave, updating meetDetail and the three counts
        // only, then chains to the participant refresh.
        OkGo.<String>post("https://server.example//api/meetings/getMeeting").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                meetDetail = gson.fromJson(jsonObject.toString(), MeetDetail.class);
                                tv_join_numb.setText(meetDetail.getData().getIn_count() + "人参加");
                                tv_undetermined_numb.setText(meetDetail.getData().getUndetermined_count() + "人待定");
                                tv_leave_numb.setText(meetDetail.getData().getLeave_count() + "人请假");
                                RefreshPerson();
                            } else {
                                Toast.makeText(DetailsMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 刷新参加会议人员信息
     */
    private void RefreshPerson() {
        // Uses the same parsing and twelve-item split as initPerson but leaves the bottom buttons
        // alone. It relies on signmeet having cleared list_hide, so the collapsed list again holds
        // exactly the first twelve.
        OkGo.<String>post("https://server.example//api/meetings/getMeetingPerson").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                meetPerson = gson.fromJson(jsonObject1.toString(), MeetPerson.class);
                                if (meetPerson.getMeeting_person().size() > 12) {
                                    rl_more.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 12; i++) {
                                        list_hide.add(meetPerson.getMeeting_person().get(i));
                                        detailsMeetingAdapter = new DetailsMeetingAdapter(list_hide, DetailsMeetingActivity.this, DetailsMeetingActivity.this);
                                    }
                                } else {
                                    detailsMeetingAdapter = new DetailsMeetingAdapter(meetPerson.getMeeting_person(), DetailsMeetingActivity.this, DetailsMeetingActivity.this);
                                    rl_more.setVisibility(View.GONE);
                                }
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(
                                        DetailsMeetingActivity.this, 6);
                                recycleview.setLayoutManager(gridLayoutManager);
                                // A fresh adapter replaces the old one; for more than twelve
                                // attendees it shows the first twelve.
                                recycleview.setAdapter(detailsMeetingAdapter);
                            } else {
                                Toast.makeText(DetailsMeetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
