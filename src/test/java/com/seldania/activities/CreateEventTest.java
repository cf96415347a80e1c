/*
 * Fills and submits the create-activity form as user 1, once for a volunteer activity (type 1) and
 * once for a community activity (type 2). Helpers drive the date-time dialog, the image picker
 * result and the confirm popup. The first test also picks a server tag and a poster through
 * PostActivity, then checks the stored activity and that EventDetailActivity loads its poster and
 * photos. Image checks compare the centre pixel of what Glide displays, within a JPEG tolerance.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.seldania.R;
import com.seldania.activity.CreateEventActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.PostActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 发起活动：标题、时间、地点、联系人、类型、海报、图片、介绍，确认后提交审核
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    private static CreateEventActivity open(int type) {
        // create_type selects volunteer or community, which the title and the visibility of the
        // contact-name row reflect.
        return Robolectric.buildActivity(CreateEventActivity.class, new Intent().putExtra("create_type", type)).setup().get();
    }

    private static void pickTime(CreateEventActivity a, int row, int day, int hour) {
        // Sets the row's dialog to the zero-based month 4 of the fixed year, the given day and
        // hour, and minute 30. For example, day 6 and hour 8 read back as 05-06 08:30.
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.pickerview_date)).updateDate(2030, 4, day);
        ((TimePicker) d.findViewById(R.id.pickerview_time)).setCurrentHour(hour);
        ((TimePicker) d.findViewById(R.id.pickerview_time)).setCurrentMinute(30);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work before the row text is read.
        Wait.idle();
    }

    // 点“+”打开选图，选回两张真实图片（红、蓝）
    private static void addPhotos(CreateEventActivity a) throws Exception {
        // Write-storage permission is granted before the plus cell is clicked, and the picker must
        // then allow three images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        Views.row(grid, 1, 0).performClick();
        Intent picker = Wait.started(ImageGridActivity.class);
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // Each photo is a 60 by 40 solid-colour JPEG in the app files dir, named event0 and
            // then event1 from the list size at that moment.
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "event" + items.size() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = photo.getPath();
            items.add(item);
        }
        // The picker itself never runs; its result, the two items, is delivered to the form as if
        // it came back for the picker Intent.
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Asks for cell 2 of a three-cell grid, so the grid must now hold three cells.
        Views.row(grid, 3, 2);
    }

    // 图片由 Glide 从后台替身载入后，正中的颜色（近正方的图 Glide 另包一层 SquaringDrawable）
    private static int loadedColor(ImageView img) {
        // Polls until the current layer of the displayed drawable is a GlideBitmapDrawable, then
        // samples its centre pixel, which is (30, 20) for a 60 by 40 bitmap.
        Wait.until("图片载入", () -> img.getDrawable() != null && img.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Bitmap b = ((GlideBitmapDrawable) img.getDrawable().getCurrent()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    // JPEG 有损：各色分量相差不大即算同色
    private static void assertColor(int expected, int actual) {
        // Each channel must differ by less than 24: with expected red 255, an actual 240 passes
        // and 230 fails. The failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private static String confirmText() {
        // The latest popup must be showing, and its tv_text holds the confirmation question, which
        // names the activity kind.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return Views.text(p.getContentView(), R.id.tv_text);
    }

    private static void confirm() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    // 按 StartApp 的原生图形跑：压缩照片要真解码
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVolunteerActivityWithPosterTagAndPhotosIsSubmittedAndItsPhotosLoad() throws Exception {
        CreateEventActivity a = open(1);
        assertEquals("发起志愿者活动", Views.text(a, R.id.text_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_name).getVisibility());
        View root = a.findViewById(android.R.id.content);
        Act.type(root, R.id.ed_title, "河道垃圾清理");
        pickTime(a, R.id.rl_start_time, 6, 8);
        pickTime(a, R.id.rl_end_time, 6, 11);
        assertEquals("2030-05-06 08:30", Views.text(a, R.id.tv_start_time));
        assertEquals("2030-05-06 11:30", Views.text(a, R.id.tv_end_time));
        Act.type(root, R.id.ed_address, "护城河东岸");
        Act.type(root, R.id.ed_name, "张建国");
        Act.type(root, R.id.ed_phone, "13800000001");
        Act.type(root, R.id.ed_content, "沿河捡拾垃圾。");

        // 类型来自服务器：等选项到了，选第 2 个
        a.findViewById(R.id.rl_type).performClick();
        // Polls the latest AlertDialog until it is showing with the options picker inside.
        Wait.until("tags", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.pickerview_options1) != null;
        });
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) tags.findViewById(R.id.pickerview_options1)).setValue(1);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle();
        assertEquals("敬老助残", Views.text(a, R.id.tv_type));

        // 海报：选海报页的第一张
        a.findViewById(R.id.rl_banner).performClick();
        Intent post = Wait.started(PostActivity.class);
        // background_type 1 matches the volunteer form, and PostActivity is then built from that
        // same Intent.
        assertEquals(1, post.getIntExtra("background_type", 0));
        PostActivity p = Robolectric.buildActivity(PostActivity.class, post).setup().get();
        RecyclerView posters = p.findViewById(R.id.recyclerview);
        assertColor(0xFFE06666, loadedColor(Views.row(posters, 2, 0).findViewById(R.id.img_poster)));
        assertColor(0xFF6AA84F, loadedColor(Views.row(posters, 2, 1).findViewById(R.id.img_poster)));
        Views.row(posters, 2, 0).performClick();
        assertTrue(p.isFinishing());
        // Clicking a poster finishes PostActivity with result code 2; that code and its result
        // Intent are fed back to the form by hand.
        assertEquals(2, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(post, 2, shadowOf(p).getResultIntent());

        addPhotos(a);
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("再次确认,是否将志愿者活动提交至审核", confirmText());
        confirm();
        Wait.toast("提交成功，请等待审核");
        assertTrue(a.isFinishing());

        JsonObject e = backend.find("activities", "activity_title", "河道垃圾清理");
        // The stored activity must keep type 1, status "0", the picked tag, the dialog's start
        // time, the contact phone, the chosen poster URL, user 1 as owner and both uploaded photo
        // URLs.
        assertEquals("1", e.get("activity_type").getAsString());
        assertEquals("0", e.get("activity_status").getAsString());
        assertEquals("2", e.get("tag_id").getAsString());
        assertEquals("10", e.get("activity_integral").getAsString());
        assertEquals("2030-05-06 08:30", e.get("activity_start_time").getAsString());
        assertEquals("13800000001", e.get("activity_contacts_tel").getAsString());
        assertEquals("http://seldania.example/uploads/bg_volunteer_1.png", e.get("activity_m_picture").getAsString());
        assertEquals("1", e.get("activity_user_id").getAsString());
        JsonArray pics = e.getAsJsonArray("activity_picture");
        assertEquals(2, pics.size());
        assertTrue(pics.get(0).getAsString().startsWith("http://seldania.example/uploads/"));

        // 活动页从后台替身载入海报和这两张照片
        Intent i = new Intent().putExtra("activity_id", e.get("id").getAsString()).putExtra("type", 1);
        // Opened with the new id and type 1, the detail screen must show the first poster's colour
        // as its banner and the red and blue photos in the order they were picked.
        EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, i).setup().get();
        assertColor(0xFFE06666, loadedColor(d.findViewById(R.id.img_banner)));
        assertColor(Color.RED, loadedColor(d.findViewById(R.id.img_1)));
        assertColor(Color.BLUE, loadedColor(d.findViewById(R.id.img_2)));
    }

    @Test
    public void aCommunityActivityIsConfirmedAsCommunityAndPhotosAreRequired() throws Exception {
        CreateEventActivity a = open(2);
        assertEquals("发起社区活动", Views.text(a, R.id.text_title));
        assertEquals(View.GONE, a.findViewById(R.id.rl_name).getVisibility());
        // With every field empty the confirm popup still appears, and the photo check comes after
        // confirming and before any title check.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("再次确认,是否将社区活动提交至审核", confirmText());
        confirm();
        Wait.toast("请上传图片");
        assertFalse(a.isFinishing());

        // 有图片但没填标题：服务器答错，页面留着
        addPhotos(a);
        a.findViewById(R.id.btn_confirm).performClick();
        confirm();
        Wait.toast("请填写活动标题");
        assertFalse(a.isFinishing());
    }
}
