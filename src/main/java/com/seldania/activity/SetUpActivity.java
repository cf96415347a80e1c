/*
 * Settings menu that sends each tapped row to another screen: user info, password change,
 * feedback, sign-out, or back. Sign-out clears the login through the application object and then
 * restarts the login screen as the root of a new task.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;

public class SetUpActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Each row, including back, is registered with the same onClick, which dispatches on the view
     * id.
     */
    private RelativeLayout rl_userinfo,
            rl_password,
            rl_feedback,
            rl_back,
            rl_signOut;

    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
    }

    public void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_userinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_signOut = (RelativeLayout) findViewById(R.id.rl_signOut);


        rl_userinfo.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_signOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_password:
                Intent intent = new Intent(SetUpActivity.this, RetrievePasswordActivity.class);
                // The password screen is opened with the integer extra "state" set to 1.
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
            case R.id.rl_signOut:
                // The login state is cancelled before the login screen starts, so that screen
                // opens already logged out.
                SeldaNiaApplication.getInstance().cancleLogin(this);
                startActivity(new Intent(this, LoginActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.rl_userinfo:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
