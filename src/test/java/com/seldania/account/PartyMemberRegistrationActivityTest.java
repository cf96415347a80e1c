/*
 * Robolectric tests of the second registration step, which makes user "2" a party member.
 * pickOption and pickDate click a row, set the picker in the newest AlertDialog, confirm it and
 * then idle the looper. takePhoto grants the camera permission, chooses the photograph entry and
 * returns a 40x40 bitmap as the camera result. The main test fills every field, checks the
 * party_member record saved by the backend and then opens the user info screen to check the
 * uploaded avatar. The other tests cover refused submissions and an empty branch picker.
 */
package com.seldania.account;

import static com.seldania.account.RegisterActivityTest.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.PartyMemberRegistrationActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartyMemberRegistrationActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    // 注册页进入第二步：user_id 为刚注册的用户，state 1
    private PartyMemberRegistrationActivity open() {
        Intent i = new Intent(SeldaNiaApplication.getInstance(), PartyMemberRegistrationActivity.class)
                .putExtra("user_id", "2").putExtra("state", 1);
        return Robolectric.buildActivity(PartyMemberRegistrationActivity.class, i).setup().get();
    }

    private static void pickOption(PartyMemberRegistrationActivity a, int row, int index) {
        a.findViewById(row).performClick();
        // getLatestAlertDialog returns the most recently shown dialog, so the row click must open
        // a new one before it is read.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) d.findViewById(R.id.pickerview_options1)).setValue(index);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets posted UI updates from the confirm run before the next step.
        Wait.idle();
    }

    private static void pickDate(PartyMemberRegistrationActivity a, int row, int year) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.pickerview_date)).updateDate(year, 6, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle();
    }

    // 拍照做头像
    private static void takePhoto(PartyMemberRegistrationActivity a) {
        // The permission is granted before the click so that the camera launch is not blocked by a
        // permission request.
        shadowOf(SeldaNiaApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.img_head).performClick();
        popupView(R.id.btn_photograph).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The bitmap is delivered under the "data" extra, the same key ACTION_IMAGE_CAPTURE uses
        // for its thumbnail result.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    // 填写党员信息并提交：后台用户成为党员（专业存在 party_major），成功弹窗“确定”后回到注册页
    @Test
    public void registersPartyMember() {
        JsonObject branch = new JsonObject();
        branch.addProperty("id", "90");
        branch.addProperty("organization_name", "第九十党支部");
        // Adds branch id 90 to the organizations collection before the screen opens, so that its
        // fetch can return this branch.
        backend.list("organizations").add(branch);
        PartyMemberRegistrationActivity a = open();
        // 支部列表来自后台：等列表到了再选
        Wait.until("支部列表", () -> {
            a.findViewById(R.id.rl_branch).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            String[] names = ((NumberPicker) d.findViewById(R.id.pickerview_options1)).getDisplayedValues();
            int i = names == null ? -1 : Arrays.asList(names).indexOf("第九十党支部");
            if (i >= 0) {
                ((NumberPicker) d.findViewById(R.id.pickerview_options1)).setValue(i);
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                d.dismiss();
            }
            return i >= 0;
        });
        takePhoto(a);
        pickDate(a, R.id.rl_join_time, 2010);
        // Option 0 shows the formal-membership row, and the record below stores it as party_state
        // 1.
        pickOption(a, R.id.rl_state, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_formal).getVisibility());
        pickDate(a, R.id.rl_formal_time, 2012);
        // Education option index 6 is stored as the string "6".
        pickOption(a, R.id.rl_education, 6);
        ((EditText) a.findViewById(R.id.ed_job)).setText("组织委员");
        ((EditText) a.findViewById(R.id.ed_major)).setText("计算机科学");
        ((EditText) a.findViewById(R.id.ed_academy)).setText("山西大学");
        a.findViewById(R.id.btn_complete).performClick();
        // The submission counts as done once the success popup with the enter button is shown.
        Wait.until("提交成功弹窗", () -> popupView(R.id.btn_enter) != null);
        JsonObject m = backend.find("users", "id", "2").getAsJsonObject("party_member");
        assertEquals("计算机科学", m.get("party_major").getAsString());
        assertEquals("2010-07-01", m.get("party_apply_time").getAsString());
        assertEquals("2012-07-01", m.get("party_join_time").getAsString());
        assertEquals(1, m.get("party_state").getAsInt());
        assertEquals("6", m.get("party_education").getAsString());
        assertEquals("第九十党支部", m.get("organization_name").getAsString());
        // The user record itself is also marked as a member.
        assertEquals(1, backend.find("users", "id", "2").get("user_ismember").getAsInt());
        popupView(R.id.btn_enter).performClick();
        assertTrue(a.isFinishing());
        // Confirming the popup closes the screen with result code 1 for the registration screen.
        assertEquals(1, shadowOf(a).getResultCode());

        // “个人信息”显示刚上传的头像：从后台替身载入，不是出错时的默认头像
        SeldaNiaApplication.userInfo = new Gson().fromJson(backend.find("users", "id", "2"), UserInfo.class);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ImageView head = info.findViewById(R.id.img_head);
        Wait.until("头像载入", () -> head.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void missingStateOrAvatarIsRefused() {
        PartyMemberRegistrationActivity a = open();
        // Only the join date is set, so the missing state is the first thing refused.
        pickDate(a, R.id.rl_join_time, 2010);
        a.findViewById(R.id.btn_complete).performClick();
        Wait.toast("请选择党员状态");
        // Option 1 hides the formal-membership row instead of showing it.
        pickOption(a, R.id.rl_state, 1);
        assertEquals(View.GONE, a.findViewById(R.id.rl_formal).getVisibility());
        a.findViewById(R.id.btn_complete).performClick();
        // With a state chosen, the missing avatar is refused next.
        Wait.toast("请选择头像");
        assertFalse(a.isFinishing());
        // The backend user is still not a member after both refusals.
        assertEquals(0, backend.find("users", "id", "2").get("user_ismember").getAsInt());
    }

    // 支部列表没取到：空的选择器点“确定”不崩溃，支部仍未选
    @Test
    public void confirmingAnEmptyBranchPickerKeepsItUnset() {
        // Every request to the organization list throws, so the branch picker is left with no
        // entries.
        backend.server().route("/admin/OrganizationStructures/noTreeList", (p, b) -> { throw new Exception("down"); });
        PartyMemberRegistrationActivity a = open();
        // Confirms index 0 on the empty picker. The screen must not crash and must keep the branch
        // unset.
        pickOption(a, R.id.rl_branch, 0);
        assertEquals("请选择", ((TextView) a.findViewById(R.id.tv_branch_text)).getText().toString());
        assertFalse(a.isFinishing());
    }
}
