/*
 * Exercises the password screen in both of its modes under Robolectric with the TestBackend rule:
 * state 1 is reached while logged in and state 2 while logged out. fill enters the phone, requests
 * an SMS code, waits for the countdown and copies the code from the backend's sms_codes records.
 * logIn then proves the stored password by logging in through LoginActivity. Each test also checks
 * what the backend holds afterwards.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldania.R;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.RetrievePasswordActivity;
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
public class RetrievePasswordActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private RetrievePasswordActivity open(int state) {
        return Robolectric.buildActivity(RetrievePasswordActivity.class,
                new Intent(SeldaNiaApplication.getInstance(), RetrievePasswordActivity.class).putExtra("state", state)).setup().get();
    }

    private static void type(RetrievePasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // 手机号 → 获取验证码（倒计时开始）→ 填验证码和两次新密码
    private void fill(RetrievePasswordActivity a, String phone, String pass, String repass) {
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.getmsmpass_TX).performClick();
        // Unlike registration, only the countdown text is awaited before the backend lookup below,
        // which expects a code record for this phone to exist by then.
        Wait.until("倒计时开始", () -> ((TextView) a.findViewById(R.id.getmsmpass_TX)).getText().toString().endsWith("秒"));
        type(a, R.id.ed_verification_code, backend.find("sms_codes", "user_tel", phone).get("code").getAsString());
        type(a, R.id.ed_new_password, pass);
        type(a, R.id.ed_confirm, repass);
    }

    private void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing is the only success signal waited for; the tests then read the
        // logged-in id from userInfo.
        Wait.until("用新密码登录", login::isFinishing);
    }

    // 设置页修改密码（state 1）：成功后退出登录、打开登录页，新密码能登录
    @Test
    public void changePasswordLogsOutAndNewOneWorks() {
        // State 1 starts logged in: userInfo is built from user 1's backend record and saved login
        // preferences are stored, so the test can show that both get cleared.
        SeldaNiaApplication.userInfo = new Gson().fromJson(backend.find("users", "id", "1"), UserInfo.class);
        SeldaNiaApplication.getInstance().getSharedPreferences().edit().putString("mobile", "13800000001").putString("password", "123456").apply();
        RetrievePasswordActivity a = open(1);
        assertEquals("修改密码", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        fill(a, "13800000001", "654321", "654321");
        a.findViewById(R.id.btn_complete).performClick();
        Intent login = Wait.started(LoginActivity.class);
        // assertEquals on getFlags requires exactly these two flags and no others, so the login
        // screen starts in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        Wait.toast("密码修改成功，请重新登录");
        // Logging out must drop the token and the saved mobile, and the backend must already hold
        // the new password before the login check.
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
        assertNull(SeldaNiaApplication.getInstance().getSharedPreferences().getString("mobile", null));
        assertEquals("654321", backend.find("users", "id", "1").get("user_pass").getAsString());
        logIn("13800000001", "654321");
        assertEquals("1", SeldaNiaApplication.userInfo.getId());
    }

    // 登录页找回密码（state 2，未登录）
    @Test
    public void recoverPasswordWhenLoggedOut() {
        // State 2 starts from an empty UserInfo; the id checked afterwards comes only from logging
        // in with the new password.
        SeldaNiaApplication.userInfo = new UserInfo();
        RetrievePasswordActivity a = open(2);
        assertEquals("找回密码", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        fill(a, "13800000002", "222222", "222222");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.started(LoginActivity.class);
        logIn("13800000002", "222222");
        assertEquals("2", SeldaNiaApplication.userInfo.getId());
    }

    @Test
    public void mismatchedEmptyAndWrongCodeAreRefused() {
        // Each refusal is checked in turn: the code button with no phone, passwords that differ,
        // both passwords empty, then a wrong code. The stored password must keep its earlier value
        // and the screen must stay open.
        SeldaNiaApplication.userInfo = new UserInfo();
        RetrievePasswordActivity a = open(2);
        a.findViewById(R.id.getmsmpass_TX).performClick();
        Wait.toast("请输入手机号");
        fill(a, "13800000002", "222222", "333333");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("请输入相同的密码");
        type(a, R.id.ed_new_password, "");
        type(a, R.id.ed_confirm, "");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("密码不能为空");
        type(a, R.id.ed_new_password, "222222");
        type(a, R.id.ed_confirm, "222222");
        type(a, R.id.ed_verification_code, "000000");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("验证码错误");
        assertEquals("123456", backend.find("users", "id", "2").get("user_pass").getAsString());
        assertFalse(a.isFinishing());
    }

    // 发验证码的请求失败：按钮要能再点
    @Test
    public void failedCodeRequestLeavesButtonUsable() {
        // With the code endpoint throwing, the test passes only once the button has a click
        // listener after the failure.
        backend.server().route("/api/login/postCode", (p, b) -> {
            throw new Exception("短信服务不可用");
        });
        SeldaNiaApplication.userInfo = new UserInfo();
        RetrievePasswordActivity a = open(2);
        type(a, R.id.ed_phone, "13800000002");
        a.findViewById(R.id.getmsmpass_TX).performClick();
        Wait.until("按钮恢复", () -> a.findViewById(R.id.getmsmpass_TX).hasOnClickListeners());
    }
}
