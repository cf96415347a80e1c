/*
 * Shows a meeting room screen. On creation it registers with EventBus and posts the user id, token
 * and the meeting id from the launching Intent to the meetingRoom endpoint, then fills the title,
 * host, countdown, sign-in and review buttons and the user's learning reflection from the parsed
 * MeetRoom. Any Bean event runs initLearn, which repeats the request but refreshes only the
 * reflection area. Clicks expand or collapse the reflection text, open the reflection editor or
 * review screen, or post a sign-up request. The meetRoom field links the response callbacks to
 * click handling and stays null until a response with code 1005 arrives.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.MeetRoom;
import com.seldania.view.Anticlockwise;
import com.seldania.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:会议室页
 */

public class ConferenceRoomActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Replaced by each response whose code is 1005, from both initData and initLearn; onClick
     * reads it, so it holds the most recently loaded state.
     */
    private MeetRoom meetRoom;
    private TextView text_title;
    private RelativeLayout rl_back;
    private TextView tv_all;//查看全部
    private TextView tv_Understanding;//心得
    private TextView tv_examine;//审核
    private TextView tv_sign;//签到
    private RelativeLayout rl_bottom;
    private TextView tv_words_numb;//字数
    private TextView tv_title;//标题
    private Anticlockwise chronometer;
    private CircleImageView img_head;//头像
    private TextView tv_name;//主持人名称
    /**
     * True while the reflection text is in its collapsed form; each tv_all click flips it and
     * switches the TextView to match.
     */
    private Boolean flag=true;
    private RelativeLayout rl_Understanding,rl_nullUnderstanding;
    private TextView tv_hint;
    private CircleImageView img_head_study;
    private TextView tv_name_study;//学习心得人名称

    /**
     * setContentView must come before init, and init before initData, because the response
     * callback writes into the views that init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_room);
        SeldaNiaApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        init();
        initData();
    }

    /**
     * Any Bean posted on the default bus triggers a reflection refresh, whatever its contents; it
     * is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Bean bean){
        initLearn();
    }

    /**
     * Binds the views. Only rl_back, tv_all, tv_sign, tv_examine and rl_bottom get this activity
     * as click listener, and these are the ids that onClick handles.
     */
    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_all= (TextView) findViewById(R.id.tv_all);
        tv_Understanding= (TextView) findViewById(R.id.tv_Understanding);
        tv_sign= (TextView) findViewById(R.id.tv_sign);
        tv_examine= (TextView) findViewById(R.id.tv_examine);
        tv_all.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_examine.setOnClickListener(this);
        rl_bottom= (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_title);
        img_head= (CircleImageView) findViewById(R.id.img_head);
        tv_name= (TextView) findViewById(R.id.tv_name);
        img_head_study = (CircleImageView) findViewById(R.id.img_head_study);
        tv_name_study = (TextView) findViewById(R.id.tv_name_study);
        rl_Understanding= (RelativeLayout) findViewById(R.id.rl_Understanding);
        tv_words_numb= (TextView) findViewById(R.id.tv_words_numb);
        chronometer= (Anticlockwise) findViewById(R.id.chronometer);
        rl_Understanding= (RelativeLayout) findViewById(R.id.rl_Understanding);
        rl_nullUnderstanding= (RelativeLayout) findViewById(R.id.rl_nullUnderstanding);
        tv_hint= (TextView) findViewById(R.id.tv_hint);

    }

    /**
     * Tagged with this activity so that onDestroy can cancel the request if the screen closes
     * before the response arrives.
     */
    public void initData() {
        OkGo.<String>post("https://pb.partyserver.example//api/meetings/meetingRoom")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("meeting_id",getIntent().getStringExtra("id"))
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Responses with any code other than 1005 change nothing; malformed JSON
                        // or a missing key is only printed, so the views keep their layout
                        // defaults.
                        try {
                            JSONObject jsonObject1=new JSONObject(response.body());
                            if (jsonObject1.getInt("code")==1005) {
                                JSONObject jsonObject2= jsonObject1.getJSONObject("data");
                                Gson gson = new Gson();
                                meetRoom = gson.fromJson(jsonObject2.toString(), MeetRoom.class);
                                tv_title.setText(meetRoom.getMeetings().getMeeting_title());
                                Glide.with(ConferenceRoomActivity.this).load(meetRoom.getMeetings().getUsers().getUser_picture()).into(img_head);
                                tv_name.setText(meetRoom.getMeetings().getUsers().getUser_name());
                                // A lasttime of 0 hides both the sign-in and review buttons; any
                                // other value seeds the countdown with it and restarts it.
                                if (meetRoom.getMeetings().getLasttime()==0){
                                    tv_sign.setVisibility(View.GONE);
                                    tv_examine.setVisibility(View.GONE);
                                }else {
                                    chronometer.initTime(meetRoom.getMeetings().getLasttime());
                                    chronometer.reStart();
                                    tv_sign.setVisibility(View.VISIBLE);
                                    tv_examine.setVisibility(View.VISIBLE);
                                }
                                // The listener is set in both branches. When the countdown ends it
                                // hides sign-in and clears tv_examine's left margin so the review
                                // button moves into the freed space; the cast needs tv_examine's
                                // parent to be a LinearLayout.
                                chronometer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                                    @Override
                                    public void onTimeComplete() {
                                        tv_sign.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_examine.getLayoutParams();
                                        lp.leftMargin=0;
                                        tv_examine.setLayoutParams(lp);
                                    }
                                });
                                // This check overrides the review visibility set above: the host
                                // sees it even when lasttime is 0, and others never do. For
                                // example, with lasttime 0 and matching ids, tv_examine goes GONE
                                // and then VISIBLE again.
                                if (meetRoom.getUser_id().equals(meetRoom.getMeetings().getMeeting_host_user_id())){
                                    tv_examine.setVisibility(View.VISIBLE);
                                }else {
                                    tv_examine.setVisibility(View.GONE);
                                }
                                // The second avatar and name come from the top-level users object
                                // rather than from the meeting's users.
                                Glide.with(ConferenceRoomActivity.this).load(meetRoom.getUsers().getUser_picture()).into(img_head_study);
                                tv_name_study.setText(meetRoom.getUsers().getUser_name());
                                // Presence is tested on the raw JSON key, not on the parsed bean.
                                // The count is the string's UTF-16 length plus "字", so a
                                // 300-character reflection shows "300字".
                                if (jsonObject2.getJSONObject("understandings").has("understanding_content")) {
                                    tv_Understanding.setText(meetRoom.getUnderstandings().getUnderstanding_content());
                                    tv_words_numb.setText(meetRoom.getUnderstandings().getUnderstanding_content().length()+"字");
                                }

                                // 0 shows applied, 1 signed and 2 the sign-in prompt; any other
                                // status leaves the label as it is. onClick only posts a sign-up
                                // for status 2.
                                switch (meetRoom.getStatus()){
                                    case 0:
                                        tv_sign.setText("已申请签到");
                                        break;
                                    case 1:
                                        tv_sign.setText("已签到");
                                        break;
                                    case 2:
                                        tv_sign.setText("签到");
                                        break;
                                }

                                // With a reflection, it is shown and the empty prompt and
                                // rl_bottom entry are hidden. Without one, the hint states the
                                // required word count, e.g. 500 gives "本次会议需完成500字的学习感悟", and
                                // rl_bottom is shown.
                                if (jsonObject2.getJSONObject("understandings").has("understanding_content")) {
                                    rl_Understanding.setVisibility(View.VISIBLE);
                                    rl_nullUnderstanding.setVisibility(View.GONE);
                                    rl_bottom.setVisibility(View.GONE);
                                }else {
                                    rl_Understanding.setVisibility(View.GONE);
                                    rl_nullUnderstanding.setVisibility(View.VISIBLE);
                                    tv_hint.setText("本次会议需完成"+meetRoom.getMeetings().getMeeting_perception_words()+"字的学习感悟");
                                    rl_bottom.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends the same request as initData but updates only the reflection views. It also replaces
     * meetRoom, so later clicks see the fresh status and word count, while the header, countdown
     * and sign-in label stay as first loaded.
     */
    public void initLearn() {
        OkGo.<String>post("https://pb.partyserver.example//api/meetings/meetingRoom")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("meeting_id",getIntent().getStringExtra("id"))
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject1=new JSONObject(response.body());
                            if (jsonObject1.getInt("code")==1005) {
                                JSONObject jsonObject2= jsonObject1.getJSONObject("data");
                                Gson gson = new Gson();
                                meetRoom = gson.fromJson(jsonObject2.toString(), MeetRoom.class);
                                if (jsonObject2.getJSONObject("understandings").has("understanding_content")) {
                                    tv_Understanding.setText(meetRoom.getUnderstandings().getUnderstanding_content());
                                    tv_words_numb.setText(meetRoom.getUnderstandings().getUnderstanding_content().length()+"字");
                                }
                                if (jsonObject2.getJSONObject("understandings").has("understanding_content")) {
                                    rl_Understanding.setVisibility(View.VISIBLE);
                                    rl_nullUnderstanding.setVisibility(View.GONE);
                                    rl_bottom.setVisibility(View.GONE);
                                }else {
                                    rl_Understanding.setVisibility(View.GONE);
                                    rl_nullUnderstanding.setVisibility(View.VISIBLE);
                                    tv_hint.setText("本次会议需完成"+meetRoom.getMeetings().getMeeting_perception_words()+"字的学习感悟");
                                    rl_bottom.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Routes clicks by view id across the five views that init registered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // The first click expands: it drops the ellipsis, and setSingleLine(flag) receives
                // false because flag has just been cleared. The next click restores two lines
                // ending in an ellipsis.
                if (flag){
                    flag=false;
                    //取消单行限制,展开全部内容
                    tv_Understanding.setEllipsize(null);
                    tv_Understanding.setSingleLine(flag);
                    tv_all.setText("收起全部");
                }else {
                    flag=true;
                    //设置TextView为2行显示
                    tv_Understanding.setEllipsize(TextUtils.TruncateAt.END);
                    tv_Understanding.setMaxLines(2);
                    tv_all.setText("查看全部");
                }
                break;
            case R.id.rl_bottom:
                // Opens the reflection editor with the required word count from meetRoom, the
                // meeting and sign ids taken from the launching Intent, and state 1.
                Intent intent=new Intent(this,LearningFeelingActivity.class);
                intent.putExtra("word",meetRoom.getMeetings().getMeeting_perception_words());
                intent.putExtra("meeting_id",getIntent().getStringExtra("id"));
                intent.putExtra("sign_id",getIntent().getStringExtra("sign_id"));
                intent.putExtra("state",1);
                startActivity(intent);
                break;
            case R.id.tv_sign:
                // Does nothing before a response has loaded. Status 0 or 1 also does nothing, so
                // only status 2 posts a sign-up.
                if (meetRoom == null) return;
                if (meetRoom.getStatus()==2){
                    signup();
                }
                break;
            case R.id.tv_examine:
                if (meetRoom == null) return;
                Intent intent1=new Intent(this,AuditReviewActivity.class);
                // The meeting id here comes from the loaded MeetRoom, not from the Intent extra
                // that the requests use.
                intent1.putExtra("meeting_id",meetRoom.getMeeting_id());
                startActivity(intent1);
                break;
        }
    }
    /**
     * Posts the sign-in record id from the Intent as "id". Code 2008 changes the label to applied,
     * and the server's msg is toasted for every response that parses.
     */
    private void signup() {
        OkGo.<String>post("https://pb.partyserver.example//api/meetings/signUp")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id",getIntent().getStringExtra("id"))
                .params("id",getIntent().getStringExtra("sign_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 2008) {
                                tv_sign.setText("已申请签到");
                            }
                            Toast.makeText(ConferenceRoomActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Unregistering stops EventBus from calling event on a destroyed activity. cancelTag cancels
     * pending requests tagged with this activity, so their callbacks do not write into views that
     * are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }
}
