/*
 * Shows the details of one party member picked by the caller. onCreate binds the views, then
 * initData posts the signed-in user's id and token from the application's shared userInfo, plus
 * the "partyMember_id" extra from the launching Intent. When the reply carries code 1005, its
 * "data" object is mapped by Gson into a PartyMemberBean, and its fields are written into the text
 * views and the head image. Many of those fields come through the bean's nested party member and
 * organization. Any other code shows the server's "msg" in a toast, and the back button only
 * finishes the activity.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.PartyMemberBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private ImageView img_head;
    private TextView tv_name;
    private TextView tv_birthday;
    private TextView tv_city;
    private TextView tv_join_time;
    private TextView tv_party_state;
    private TextView tv_apply_time;
    private TextView tv_organization;
    private TextView tv_duty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Registers this screen with the application-wide activity list before any view work
        // starts.
        SeldaNiaApplication.getInstance().addActivity(this);
        // init runs first so every view field is assigned before initData's callback writes into
        // them.
        init();
        initData();
    }

    private void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        img_head = (ImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_join_time = (TextView) findViewById(R.id.tv_join_time);
        tv_party_state = (TextView) findViewById(R.id.tv_party_state);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_organization = (TextView) findViewById(R.id.tv_organization);
        tv_duty = (TextView) findViewById(R.id.tv_duty);
    }

    private void initData() {
        // The tag ties the request to this activity so it can be cancelled by tag.
        OkGo.<String>post("https://server.example//api/organizationstructures/partyMembersDetails")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("partyMember_id", getIntent().getStringExtra("partyMember_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 takes the display branch; a well-formed reply with
                            // any other code falls through to the toast.
                            if(jsonObject.getInt("code") == 1005) {
                                JSONObject jData = jsonObject.getJSONObject("data");
                                // The "data" object is turned back into a string so Gson can map
                                // it onto the bean.
                                PartyMemberBean partyMemberBean = new Gson().fromJson(jData.toString(), PartyMemberBean.class);

                                // Glide is bound to this activity so the image load follows its
                                // lifecycle.
                                Glide.with(PersonalActivity.this)
                                        .load(partyMemberBean.getPartyMember().getParty_picture())
                                        .into(img_head);
                                tv_name.setText(partyMemberBean.getUser_name());
                                tv_birthday.setText(partyMemberBean.getUser_birthday());
                                tv_city.setText(partyMemberBean.getUser_city());
                                tv_join_time.setText(partyMemberBean.getPartyMember().getParty_join_time());
                                // States 1, 2 and 3 each pick a fixed label; any other value
                                // leaves tv_party_state showing whatever text the layout gave it.
                                if(partyMemberBean.getPartyMember().getParty_state() == 1) {
                                    tv_party_state.setText("正式党员");
                                } else if(partyMemberBean.getPartyMember().getParty_state() == 2) {
                                    tv_party_state.setText("预备党员");
                                } else if(partyMemberBean.getPartyMember().getParty_state() == 3) {
                                    tv_party_state.setText("积极分子");
                                }
                                tv_apply_time.setText(partyMemberBean.getPartyMember().getParty_apply_time());
                                tv_organization.setText(partyMemberBean.getPartyMember().getOrganization().getOrganization_name());
                                tv_duty.setText(partyMemberBean.getPartyMember().getParty_duty());
                            } else {
                                Toast.makeText(PersonalActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // rl_back is the only view given this listener, so no other case is needed.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
