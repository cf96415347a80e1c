/*
 * Logs in with phone and password. Both fields must be non-empty, and then the account, password
 * and current Unix seconds are posted. On code 2001 the reply's data becomes the application's
 * userInfo. The credentials and time are saved to the application's preferences for the welcome
 * screen's automatic login. The phone number is registered as the JPush alias and tag,
 * MainActivity opens only if this screen is the task root, and the screen finishes. The other
 * links open registration (type 0 for residents, 1 for party members) or password retrieval (state
 * 2).
 */
package com.seldania.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.utils.ToastUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title, tv_register, tv_party_register, tv_forget;
    private EditText ed_phone, ed_password;
    private Button btn_login;
    /**
     * One Gson instance, reused by the login callback to parse user data.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SeldaNiaApplication.getInstance().addActivity(this);
        initView();
    }

    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_password = (EditText) findViewById(R.id.ed_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_party_register = (TextView) findViewById(R.id.tv_party_register);
        tv_party_register.setOnClickListener(this);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                //居民注册
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_party_register:
                //党员注册
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_forget:
                //找回密码
                startActivity(new Intent(this, RetrievePasswordActivity.class).putExtra("state", 2));
                break;
        }
    }

    public void login() {
        // Neither field is trimmed, so input made only of spaces passes the empty checks below.
        final String mobile = ed_phone.getText().toString();
        final String password = ed_password.getText().toString();
        // Seconds since the epoch as a string; for example, 12345678 ms becomes "12345". The same
        // value is sent and later saved.
        final String time = System.currentTimeMillis() / 1000 + "";
        if (mobile.equals("")) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (password.equals("")) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        OkGo.<String>post("https://party.example//api/login/login")
                .tag(this)
                .params("user_account", mobile)
                .params("user_password", password)
                .params("post_time", time)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // The server's msg is shown for every reply that parses, whether or
                            // not the login succeeded.
                            ToastUtil.show(LoginActivity.this, msg);
                            if (code == 2001) {
                                UserInfo userInfo = gson.fromJson(jsonObject.getJSONObject("data").toString(), UserInfo.class);
                                // Other screens read this as SeldaNiaApplication.userInfo, so
                                // their later requests carry this user's id and token.
                                SeldaNiaApplication.getInstance().userInfo = userInfo;
                                //保存登录信息,欢迎页自动登录用
                                SharedPreferences.Editor editor = SeldaNiaApplication.getInstance().getSharedPreferences().edit();
                                editor.putString("mobile", mobile);
                                editor.putString("password", password);
                                editor.putString("time", time);
                                editor.apply();
                                //极光推送
                                Set<String> tag = new LinkedHashSet<>();
                                tag.add(mobile);
                                // Uses the phone number both as the alias and as the only tag; the
                                // callback ignores the result.
                                JPushInterface.setAliasAndTags(getApplicationContext(), mobile, tag, mAliasCallback);
                                //自动登录失败或退出登录后只剩登录页时进主界面
                                if (isTaskRoot()) startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    };
}
