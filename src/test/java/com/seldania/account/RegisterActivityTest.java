/*
 * Drives the registration screen end to end under Robolectric against the TestBackend rule. Each
 * test opens the screen with a type extra, fills the form through fill, submits, and then checks
 * the stored user and the popup or screen that follows. Type 0 is the resident flow and type 1 is
 * the party member flow. The SMS code is not known in advance, so fill requests one and reads it
 * back from the backend's sms_codes records for that phone.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.PartyMemberRegistrationActivity;
import com.seldania.activity.RegisterActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.city.ScrollerNumberPicker;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * setup() runs the activity through create, start and resume before it is returned, so its
     * views exist for findViewById.
     */
    private RegisterActivity open(int type) {
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(SeldaNiaApplication.getInstance(), RegisterActivity.class).putExtra("type", type)).setup().get();
    }

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // 手机号、验证码（从后台取发出的验证码）、密码、姓名、生日、性别、身份证、地区、地址
    private void fill(RegisterActivity a, String phone) {
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.getmsmpass_TX).performClick();
        // The code is read below only after the backend holds one for this phone and the button
        // has switched to its countdown text.
        Wait.until("验证码已发出", () -> backend.find("sms_codes", "user_tel", phone) != null);
        Wait.until("倒计时开始", () -> ((TextView) a.findViewById(R.id.getmsmpass_TX)).getText().toString().endsWith("秒"));
        type(a, R.id.ed_verification_code, backend.find("sms_codes", "user_tel", phone).get("code").getAsString());
        type(a, R.id.ed_new_password, "abc123");
        type(a, R.id.ed_confirm, "abc123");
        type(a, R.id.ed_name, "王小明");
        a.findViewById(R.id.rl_birthday).performClick();
        // updateDate takes a zero-based month, so month 2 and day 8 appear as 03-08 in the
        // birthday text asserted below.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.pickerview_date)).updateDate(1995, 2, 8);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.rl_sex).performClick();
        // Option index 1 is the second entry, and the resident test finds it stored as user_sex
        // "2".
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) d.findViewById(R.id.pickerview_options1)).setValue(1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(a, R.id.ed_id_number, "140981199503080011");
        // 地区：山西省 / 忻州市 / 原平市
        a.findViewById(R.id.rl_city).performClick();
        // Lets queued main-thread work run so that the latest AlertDialog fetched next is the
        // region dialog.
        Wait.idle();
        d = ShadowAlertDialog.getLatestAlertDialog();
        ScrollerNumberPicker province = (ScrollerNumberPicker) d.findViewById(R.id.province);
        ScrollerNumberPicker city = (ScrollerNumberPicker) d.findViewById(R.id.city);
        ScrollerNumberPicker couny = (ScrollerNumberPicker) d.findViewById(R.id.couny);
        // onValueChange is called by hand after setValue for the province and city levels, with 0
        // as the old value, so whatever reacts to one level runs before the next level is set.
        province.setValue(2);
        province.onValueChange(province, 0, 2);
        city.setValue(1);
        city.onValueChange(city, 0, 1);
        couny.setValue(1);
        // The region is applied by clicking this layout rather than a dialog button, and the city
        // text asserted below depends on it.
        d.findViewById(R.id.addressdialog_linearlayout).performClick();
        type(a, R.id.ed_address, "新原街道1号");
        assertEquals("1995-03-08", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("山西省/忻州市/原平市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
    }

    // 居民注册：成功弹窗，确定后关闭；新用户能登录
    @Test
    public void residentRegistersAndCanLogIn() {
        RegisterActivity a = open(0);
        assertEquals("居民注册", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        fill(a, "13900000009");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.until("注册成功弹窗", () -> popupView(R.id.btn_enter) != null);
        JsonObject u = backend.find("users", "user_tel", "13900000009");
        assertEquals("原平市", u.get("user_area").getAsString());
        assertEquals("2", u.get("user_sex").getAsString());
        assertEquals("0", u.get("user_ismember").getAsString());
        popupView(R.id.btn_enter).performClick();
        assertNull(popupView(R.id.btn_enter));
        assertTrue(a.isFinishing());

        // A fresh UserInfo clears the session, so the login that follows proves the new phone and
        // password work.
        SeldaNiaApplication.userInfo = new UserInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13900000009");
        ((EditText) login.findViewById(R.id.ed_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until("新用户登录", login::isFinishing);
        assertEquals("王小明", SeldaNiaApplication.userInfo.getUser_name());
    }

    // 党员注册：弹窗“确认”进入第二步，带上新用户 id
    @Test
    public void partyMemberGoesToStepTwo() {
        // The new user's backend id must reach the second step as the user_id extra, together with
        // state 1.
        RegisterActivity a = open(1);
        assertEquals("党员注册", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        fill(a, "13900000008");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.until("党员注册弹窗", () -> popupView(R.id.btn_confirm) != null);
        popupView(R.id.btn_confirm).performClick();
        Intent next = Wait.started(PartyMemberRegistrationActivity.class);
        assertEquals(backend.find("users", "user_tel", "13900000008").get("id").getAsString(), next.getStringExtra("user_id"));
        assertEquals(1, next.getIntExtra("state", -1));
        assertEquals("1", backend.find("users", "user_tel", "13900000008").get("user_ismember").getAsString());
    }

    @Test
    public void emptyFieldAndWrongCodeAreRefused() {
        // An empty form is refused with the phone prompt, a cleared name with the name prompt, and
        // a wrong code with the code error. None of these attempts may create the user or close
        // the screen.
        RegisterActivity a = open(0);
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("请输入手机号");
        fill(a, "13900000007");
        type(a, R.id.ed_name, "");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("请输入姓名");
        type(a, R.id.ed_name, "王小明");
        type(a, R.id.ed_verification_code, "000000");
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("验证码错误");
        assertNull(backend.find("users", "user_tel", "13900000007"));
        assertFalse(a.isFinishing());
    }

    // 发验证码的请求失败：按钮要能再点
    @Test
    public void failedCodeRequestLeavesButtonUsable() {
        // Every call to the code endpoint throws, so the test passes only once the code button has
        // a click listener after that failure.
        backend.server().route("/api/login/postCode", (p, b) -> {
            throw new Exception("短信服务不可用");
        });
        RegisterActivity a = open(0);
        type(a, R.id.ed_phone, "13900000008");
        a.findViewById(R.id.getmsmpass_TX).performClick();
        Wait.until("按钮恢复", () -> a.findViewById(R.id.getmsmpass_TX).hasOnClickListeners());
    }

    // 正在显示的弹窗（PopupWindow）里的控件
    static View popupView(int id) {
        // Reads the window roots from WindowManagerGlobal's private mViews list and searches them
        // from the last-added root back, so the newest window wins when several hold the id.
        // Returns null when no root holds it.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }
}
