/*
 * Submits a party membership application. initView fills the name and phone labels from the
 * logged-in user's info. Submit requires the application text to be non-blank after trimming, then
 * addApplicationMemberships posts the displayed name and phone plus the text with the user's id
 * and token. Code 1001 shows a fixed success toast and closes the page; any other code shows the
 * server's msg and keeps the text for another try.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入党申请：姓名、电话取自用户信息，填写申请书后提交
 */
public class JoinActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title, tv_name, tv_phone, tv_submit;
    private RelativeLayout rl_back;
    private EditText ed_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        SeldaNiaApplication.getInstance().addActivity(this);
        initView();
    }

    public void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        ed_text = findViewById(R.id.ed_text);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // These labels are not editable here; the request reads their text back, so what is shown
        // is exactly what gets sent.
        tv_name.setText(SeldaNiaApplication.userInfo.getUser_name());
        tv_phone.setText(SeldaNiaApplication.userInfo.getUser_tel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimming makes text of only spaces count as empty, though the untrimmed text is
                // what gets posted.
                if (ed_text.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请填写入党申请书");
                } else {
                    addApplicationMemberships();
                }
                break;
        }
    }

    public void addApplicationMemberships() {
        // tag(this) groups the request under this activity.
        OkGo.<String>post("https://api.example//api/user/addApplicationMemberships")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("application_name", tv_name.getText().toString())
                .params("application_tel", tv_phone.getText().toString())
                .params("application_content", ed_text.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // 1001 means the application was accepted; the success message is
                            // fixed text, not the server's msg.
                            if (jsonObject.getInt("code") == 1001) {
                                ToastUtil.show(JoinActivity.this, "提交成功");
                                finish();
                            } else {
                                // On failure the page stays open with the entered text intact.
                                ToastUtil.show(JoinActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
