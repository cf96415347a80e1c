/*
 * Displays the logged-in user's profile as fetched from the server, showing extra party-member
 * rows only for members. onCreate registers the activity with the application, binds every view in
 * init, then calls getUser_2. On a success code the response replaces the application-wide
 * userInfo, so later screens see the refreshed record, and the text fields and the image are
 * filled in. The ismember flag decides which picture is loaded and whether the ten member-only
 * rows are visible or gone.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private CircleImageView img_head;
    private TextView tv_name, tv_birthday, tv_phone, tv_ID, tv_city, tv_join_time, tv_state, tv_branch, tv_job, tv_nativePlace, tv_education, tv_major, tv_academy, tv_QQ, tv_WX, tv_address;
    /**
     * Gson instance used by the response callback to map the data object onto UserInfo.
     */
    Gson gson = new Gson();
    /**
     * Container rows for the member-only fields, switched together to VISIBLE or GONE in
     * getUser_2; name, birthday, phone, ID, city and address have no toggled row here, so they
     * show for everyone.
     */
    private RelativeLayout rl_join_time, rl_state, rl_branch, rl_job, rl_nativePlace, rl_education, rl_major, rl_academy, rl_QQ, rl_WX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        // Runs after init because the response callback writes directly into the views that init
        // looks up.
        getUser_2();
    }

    public void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_ID = (TextView) findViewById(R.id.tv_ID);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_join_time = (TextView) findViewById(R.id.tv_join_time);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_branch = (TextView) findViewById(R.id.tv_branch);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_nativePlace = (TextView) findViewById(R.id.tv_nativePlace);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_academy = (TextView) findViewById(R.id.tv_academy);
        tv_QQ = (TextView) findViewById(R.id.tv_QQ);
        tv_WX = (TextView) findViewById(R.id.tv_WX);
        tv_address = (TextView) findViewById(R.id.tv_address);

        rl_join_time = (RelativeLayout) findViewById(R.id.rl_join_time);
        rl_state = (RelativeLayout) findViewById(R.id.rl_state);
        rl_branch = (RelativeLayout) findViewById(R.id.rl_branch);
        rl_job = (RelativeLayout) findViewById(R.id.rl_job);
        rl_nativePlace = (RelativeLayout) findViewById(R.id.rl_nativePlace);
        rl_education = (RelativeLayout) findViewById(R.id.rl_education);
        rl_major = (RelativeLayout) findViewById(R.id.rl_major);
        rl_academy = (RelativeLayout) findViewById(R.id.rl_academy);
        rl_QQ = (RelativeLayout) findViewById(R.id.rl_QQ);
        rl_WX = (RelativeLayout) findViewById(R.id.rl_WX);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


    public void getUser_2() {
        OkGo.<String>post("https://pb.example//api/center/getUser")
                .tag(this)
                .params("id", SeldaNiaApplication.getInstance().userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 fills the screen; any other code leaves every view as
                            // the layout defined it.
                            if (code == 1005) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                UserInfo userInfo = gson.fromJson(data.toString(), UserInfo.class);
                                // Overwrites the application-wide record with the fresh one, so
                                // other screens reading SeldaNiaApplication.userInfo see these
                                // values.
                                SeldaNiaApplication.getInstance().userInfo = userInfo;
                                // The placeholder lets the member getters below run without null
                                // checks; for a resident they return whatever a new Party_member
                                // holds.
                                UserInfo.Party_member member = userInfo.getParty_member() == null ? new UserInfo.Party_member() : userInfo.getParty_member();//居民可能没有党员资料
                                tv_name.setText(userInfo.getUser_name());
                                tv_birthday.setText(userInfo.getUser_birthday());
                                tv_phone.setText(userInfo.getUser_tel());
                                tv_ID.setText(userInfo.getUser_idcard());
                                // Joins province and city with a slash; for example, province A
                                // and city B give "A/B".
                                tv_city.setText(userInfo.getUser_province() + "/" + userInfo.getUser_city());
                                tv_join_time.setText(member.getParty_apply_time());
                                // A user_ismember of exactly 1 selects the member branch; any
                                // other value, including 0, is treated as a resident.
                                if (userInfo.getUser_ismember() == 1) {
                                    // Party states 1, 2 and 3 each map to a fixed label; any other
                                    // value leaves tv_state's text unchanged.
                                    switch (userInfo.getParty_member().getParty_state()) {
                                        case 1:
                                            tv_state.setText("正式党员");
                                            break;
                                        case 2:
                                            tv_state.setText("预备党员");
                                            break;
                                        case 3:
                                            tv_state.setText("入党积极分子");
                                            break;
                                    }
                                    // Members get the party photo and residents get the user
                                    // photo; in both cases Glide shows ic_head if loading fails.
                                    Glide.with(UserInfoActivity.this).load(userInfo.getParty_member().getParty_picture()).error(R.mipmap.ic_head).into(img_head);
                                    rl_join_time.setVisibility(View.VISIBLE);
                                    rl_state.setVisibility(View.VISIBLE);
                                    rl_branch.setVisibility(View.VISIBLE);
                                    rl_job.setVisibility(View.VISIBLE);
                                    rl_nativePlace.setVisibility(View.VISIBLE);
                                    rl_education.setVisibility(View.VISIBLE);
                                    rl_major.setVisibility(View.VISIBLE);
                                    rl_academy.setVisibility(View.VISIBLE);
                                    rl_QQ.setVisibility(View.VISIBLE);
                                    rl_WX.setVisibility(View.VISIBLE);
                                } else {
                                    // Residents get one fixed state label, and all ten member rows
                                    // are hidden.
                                    tv_state.setText("居民");
                                    Glide.with(UserInfoActivity.this).load(userInfo.getUser_picture()).error(R.mipmap.ic_head).into(img_head);
                                    rl_join_time.setVisibility(View.GONE);
                                    rl_state.setVisibility(View.GONE);
                                    rl_branch.setVisibility(View.GONE);
                                    rl_job.setVisibility(View.GONE);
                                    rl_nativePlace.setVisibility(View.GONE);
                                    rl_education.setVisibility(View.GONE);
                                    rl_major.setVisibility(View.GONE);
                                    rl_academy.setVisibility(View.GONE);
                                    rl_QQ.setVisibility(View.GONE);
                                    rl_WX.setVisibility(View.GONE);
                                }
                                // These fields are filled in both branches; for residents their
                                // rows are hidden, so the placeholder member's values are never
                                // seen.
                                tv_branch.setText(member.getOrganization_name());
                                tv_job.setText(member.getParty_duty());
                                tv_nativePlace.setText(member.getParty_native_place());
                                String education = member.getParty_education();//服务端存的是下标
                                // Null or empty shows nothing; otherwise the stored index selects
                                // an entry of the account_education array, so "2" shows its third
                                // entry.
                                tv_education.setText(education == null || education.equals("") ? "" : getResources().getStringArray(R.array.account_education)[Integer.parseInt(education)]);
                                tv_major.setText(member.getParty_major());
                                tv_academy.setText(member.getParty_graduated());
                                tv_QQ.setText(member.getParty_qq());
                                tv_WX.setText(member.getParty_wechat());
                                // The address comes from the user record, not the member data, so
                                // it is shown for residents too.
                                tv_address.setText(userInfo.getUser_address());
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged; fields set before the failure keep
                            // their new values.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
