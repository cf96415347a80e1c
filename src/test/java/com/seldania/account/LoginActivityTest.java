/*
 * Robolectric tests of the login screen. setUp resets the static user to an empty UserInfo and
 * launches the activity, and logIn fills the phone and password fields and clicks the button.
 * Results are checked on the static user, the app's SharedPreferences, toast messages and started
 * activities. The account data come from the TestBackend rule.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.seldania.R;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.RegisterActivity;
import com.seldania.activity.RetrievePasswordActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private LoginActivity login;

    @Before
    public void setUp() {
        // Resetting the static user keeps a login from an earlier test from carrying over.
        SeldaNiaApplication.userInfo = new UserInfo();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    // 登录成功：保存用户和账号密码（欢迎页下次自动登录读取），页面关闭
    @Test
    public void loginStoresUserAndCloses() {
        // Expects the backend to accept this pair as user "1" and to return the token checked
        // below.
        logIn("13800000001", "123456");
        Wait.until("登录页关闭", login::isFinishing);
        assertEquals("1", SeldaNiaApplication.userInfo.getId());
        assertEquals("token-1-a7c3", SeldaNiaApplication.userInfo.getUser_token());
        SharedPreferences sp = SeldaNiaApplication.getInstance().getSharedPreferences();
        assertEquals("13800000001", sp.getString("mobile", null));
        assertEquals("123456", sp.getString("password", null));
        // Only the presence of the time value is checked, not its content.
        assertNotNull(sp.getString("time", null));
    }

    @Test
    public void wrongPasswordShowsServerMsg() {
        logIn("13800000001", "000000");
        // The server's message is shown, the screen stays open, and neither the token nor the
        // phone number is saved.
        Wait.toast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
        assertNull(SeldaNiaApplication.getInstance().getSharedPreferences().getString("mobile", null));
    }

    @Test
    public void emptyFieldsAreChecked() {
        // An empty phone is rejected first. The second call then checks that an empty password is
        // rejected on its own.
        logIn("", "123456");
        Wait.toast("请输入手机号");
        logIn("13800000001", "");
        Wait.toast("请输入密码");
    }

    // 注册（居民 0、党员 1）和忘记密码（state 2）
    @Test
    public void linksOpenRegisterAndRecovery() {
        login.findViewById(R.id.tv_register).performClick();
        // Wait.started returns the intent that started the given activity, so its extras can be
        // read.
        assertEquals(0, Wait.started(RegisterActivity.class).getIntExtra("type", -1));
        login.findViewById(R.id.tv_party_register).performClick();
        assertEquals(1, Wait.started(RegisterActivity.class).getIntExtra("type", -1));
        login.findViewById(R.id.tv_forget).performClick();
        Intent i = Wait.started(RetrievePasswordActivity.class);
        assertEquals(2, i.getIntExtra("state", -1));
    }
}
