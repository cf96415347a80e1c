/*
 * Resets a user's password by phone verification code, titled as a change or a retrieval by the
 * launching Intent's state extra. The code button posts to postCode and, on a 1001 reply, starts a
 * 120-second countdown. A background TimeRun thread and mHandler share that countdown through the
 * time field. The complete button checks that the two password entries match and are not empty,
 * then posts the phone, code and both passwords to ChangePassword. A 1001 reply there logs the
 * user out and restarts the app at LoginActivity in a new task.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseFragmentActivity implements View.OnClickListener {


    private TextView text_title;
    private RelativeLayout rl_back;
    private Button btn_complete, getmsmpass_TX;
    private EditText ed_phone, ed_new_password, ed_confirm, ed_verification_code;
    /**
     * Countdown seconds; 120 means idle and is the only value at which getmsmpass sends a code,
     * while mHandler counts it down and sets it back to 120 after 0.
     */
    private int time = 120;
    /**
     * Read from the state extra, -1 when absent; only 1 and 2 change the title, so any other value
     * keeps the layout's text.
     */
    private int index_state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
        getmsmpass_TX = (Button) findViewById(R.id.getmsmpass_TX);
        getmsmpass_TX.setOnClickListener(this);
        ed_phone = findViewById(R.id.ed_phone);
        ed_new_password = findViewById(R.id.ed_new_password);
        ed_confirm = findViewById(R.id.ed_confirm);
        ed_verification_code = findViewById(R.id.ed_verification_code);
    }

    public void initData() {
        index_state = getIntent().getIntExtra("state", -1);
        switch (index_state) {
            case 1:
                text_title.setText("修改密码");
                break;
            case 2:
                text_title.setText("找回密码");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_complete:
                reset_password();
                break;
            case R.id.getmsmpass_TX:
                getmsmpass();
                break;
        }
    }

    private void reset_password() {
        // The match is checked first, so two empty fields pass it and are then rejected by the
        // emptiness check.
        if (ed_new_password.getText().toString().equals(ed_confirm.getText().toString())) {
            if (ed_new_password.getText().toString() != null && !ed_new_password.getText().toString().equals("")) {
                reset();
            } else {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
        }
    }

    public void reset() {
        OkGo.<String>post("https://api.example//api/login/ChangePassword")//
                .tag(this)//
                .params("id", SeldaNiaApplication.userInfo.getId())//
                .params("user_tel", ed_phone.getText().toString())//
                .params("code", ed_verification_code.getText().toString())
                .params("user_pass", ed_new_password.getText().toString())//
                .params("user_repass", ed_confirm.getText().toString())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsObj = new JSONObject(response.body());
                            int code = jsObj.getInt("code");
                            if (code == 1001) {
                                // On success the session is cleared and the whole task is replaced
                                // by LoginActivity, so back cannot return here.
                                SeldaNiaApplication.getInstance().cancleLogin(RetrievePasswordActivity.this);
                                startActivity(new Intent(RetrievePasswordActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                            // The server's msg is shown whatever the code, after a success as well
                            // as a failure.
                            Toast.makeText(RetrievePasswordActivity.this, jsObj.getString("msg"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getmsmpass() {
        // Only a non-empty phone continues; otherwise a toast asks for one and the listener is
        // left attached.
        if (ed_phone.getText().toString() != null && !ed_phone.getText().toString().equals("")) {
            // A code is requested only when no countdown is running.
            if (time == 120) {
                OkGo.<String>post("https://api.example//api/login/postCode")//
                        .tag(this)//
                        .params("user_tel", ed_phone.getText().toString())//
                        .params("user_id", SeldaNiaApplication.userInfo.getId())//
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsObj = new JSONObject(response.body());
                                    int code = jsObj.getInt("code");
                                    String msg = jsObj.getString("msg");
                                    ToastUtil.show(RetrievePasswordActivity.this, msg);
                                    // A failure code re-attaches the listener so the user can
                                    // retry; success starts the countdown thread, which
                                    // re-attaches it when the count ends.
                                    if (code != 1001) {
                                        getmsmpass_TX.setOnClickListener(RetrievePasswordActivity.this);
                                    } else {
                                        new Thread(new TimeRun()).start();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getmsmpass_TX.setOnClickListener(RetrievePasswordActivity.this);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                getmsmpass_TX.setOnClickListener(RetrievePasswordActivity.this);
                            }
                        });

            }
            // Removes the click listener at once, before the reply arrives; the callbacks above
            // put it back after a failure code, a network error or unreadable JSON.
            getmsmpass_TX.setOnClickListener(null);
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Sends one tick to mHandler per second and stops once it reads time as 0, re-attaching the
     * click listener as it leaves.
     */
    private class TimeRun implements Runnable {
        @Override
        public void run() {
            while (true) {
                mHandler.sendEmptyMessage(0);
                if (time == 0) {
                    getmsmpass_TX.setOnClickListener(RetrievePasswordActivity.this);
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }

            }

        }
    }

    /**
     * Created on the thread that constructs the activity, so button text changes run on the main
     * thread: each tick shows time minus one, so 120 becomes 119秒, and a tick at 0 restores the
     * label and sets time back to 120.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time == 0) {
                getmsmpass_TX.setText("获取验证码");
                time = 120;
                return;
            } else {
                getmsmpass_TX.setText((--time) + "秒");
            }
        }
    };
}
