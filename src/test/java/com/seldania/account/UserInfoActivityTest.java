/*
 * Checks the profile screen for a party member and for a resident. open builds the logged-in
 * userInfo from the backend's user record and then starts the screen. Each test waits for the name
 * to appear before it reads the other fields through Views.text.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.seldania.R;
import com.seldania.activity.UserInfoActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private UserInfoActivity open(String userId) {
        // userInfo is set before the activity is built, so its setup already sees this user.
        SeldaNiaApplication.userInfo = new Gson().fromJson(backend.find("users", "id", userId), UserInfo.class);
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    // 党员：个人信息加党员信息（文化程度显示名称）
    @Test
    public void memberSeesPartyData() {
        UserInfoActivity a = open("1");
        Wait.until("资料显示", () -> "张建国".equals(Views.text(a, R.id.tv_name)));
        assertEquals("13800000001", Views.text(a, R.id.tv_phone));
        assertEquals("北京市/北京市", Views.text(a, R.id.tv_city));
        assertEquals("正式党员", Views.text(a, R.id.tv_state));
        assertEquals("第一党支部", Views.text(a, R.id.tv_branch));
        assertEquals("本科", Views.text(a, R.id.tv_education));
        assertEquals("法学", Views.text(a, R.id.tv_major));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_branch).getVisibility());
        // Loading the profile must leave userInfo holding the expected session token.
        assertEquals("token-1-a7c3", SeldaNiaApplication.userInfo.getUser_token());
    }

    // 居民（没有党员资料）：状态“居民”，党员信息行隐藏
    @Test
    public void residentHidesPartyRows() {
        // Removing party_member from user 2's record before opening is what makes the screen show
        // the resident state and hide the branch and education rows.
        backend.find("users", "id", "2").remove("party_member");
        UserInfoActivity a = open("2");
        Wait.until("资料显示", () -> "李秀英".equals(Views.text(a, R.id.tv_name)));
        assertEquals("居民", Views.text(a, R.id.tv_state));
        assertEquals(View.GONE, a.findViewById(R.id.rl_branch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_education).getVisibility());
        assertEquals("月坛街道8号", Views.text(a, R.id.tv_address));
    }
}
