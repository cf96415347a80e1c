/*
 * Opens the settings screen logged in as user 1 with saved login preferences, clicks each row and
 * checks which screen it starts. Signing out must start LoginActivity in a fresh task and clear
 * both the session token and the saved credentials.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.seldania.R;
import com.seldania.activity.FeedbackActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.RetrievePasswordActivity;
import com.seldania.activity.SetUpActivity;
import com.seldania.activity.UserInfoActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    // 设置：我的资料、修改密码（state 1）、意见反馈；退出登录清掉保存的登录并回到登录页
    @Test
    public void rowsOpenScreensAndSignOutClearsLogin() {
        SeldaNiaApplication.userInfo = new Gson().fromJson(backend.find("users", "id", "1"), UserInfo.class);
        SeldaNiaApplication.getInstance().getSharedPreferences().edit().putString("mobile", "13800000001").putString("password", "123456").putString("time", "1").apply();
        SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        a.findViewById(R.id.rl_userinfo).performClick();
        Wait.started(UserInfoActivity.class);
        a.findViewById(R.id.rl_password).performClick();
        // The password row opens the password screen in state 1, the logged-in change mode.
        assertEquals(1, Wait.started(RetrievePasswordActivity.class).getIntExtra("state", -1));
        a.findViewById(R.id.rl_feedback).performClick();
        Wait.started(FeedbackActivity.class);
        a.findViewById(R.id.rl_signOut).performClick();
        Intent login = Wait.started(LoginActivity.class);
        // Exactly these two flags must be set, so the login screen replaces the whole task instead
        // of sitting on top of settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Signing out must clear the token in the shared userInfo and remove both saved preference
        // keys.
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
        assertNull(SeldaNiaApplication.getInstance().getSharedPreferences().getString("mobile", null));
        assertNull(SeldaNiaApplication.getInstance().getSharedPreferences().getString("password", null));
    }
}
