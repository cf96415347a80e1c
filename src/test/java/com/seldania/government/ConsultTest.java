/*
 * Tests the online consultation form, logged in as user 1. The form is opened with first tag 2 and
 * second tag 4, the way the service category page passes them. The type labels and the user name
 * come from the backend. Community and sub-type come from pickers filled from backend lists, and
 * photos come back as the image picker's result. A submit is checked by the last record in
 * gov_consultings, and a refusal by a toast with the record count unchanged.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.seldania.R;
import com.seldania.activity.MyConsultActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 在线咨询（服务分类页的“在线咨询”打开 MyConsultActivity，带入分类）
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    // 和服务分类页一样带上一级、二级分类
    private MyConsultActivity open() {
        Intent i = new Intent().putExtra("first_tags_id", "2").putExtra("second_tags_id", "4").putExtra("second_tags_name", "门诊报销");
        return Robolectric.buildActivity(MyConsultActivity.class, i).setup().get();
    }

    private JsonObject lastConsult() {
        // New consultations are appended, so the newest one is the last entry.
        JsonArray all = backend.list("gov_consultings");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void postsAConsultationWithTheGivenTagsAndAPhoto() throws Exception {
        MyConsultActivity a = open();
        // The labels are filled from the tag ids in the intent: 2 shows as 医疗保险 and 4 as 门诊报销.
        assertEquals("医疗保险", Views.text(a, R.id.tv_type));
        assertEquals("门诊报销", Views.text(a, R.id.tv_type_second));
        assertEquals("张建国", Views.text(a, R.id.tv_name));
        // Entry 1 in the community picker is 和平里社区, stored below as community id 2.
        Gov.pickLoaded(a, R.id.rl_community, 1);
        assertEquals("和平里社区", Views.text(a, R.id.tv_community));
        Gov.type(a, R.id.ed_tile, "住院押金");
        Gov.type(a, R.id.ed_text, "住院押金能用医保卡交吗？");

        // 点“+”格（位置 -1）打开选图，选回一张
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        // With no photos yet, the grid has one row, the "+" cell.
        Views.row(grid, 1, 0).performClick();
        Intent picker = Wait.started(ImageGridActivity.class);
        assertEquals(8, ImagePicker.getInstance().getSelectLimit());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written so that the returned path points at an image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // One chosen photo grows the grid to two rows.
        Views.row(grid, 2, 1);

        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        assertTrue(a.isFinishing());
        JsonObject c = lastConsult();
        // Type 2 marks a consultation; a booking is stored as 1.
        assertEquals("2", c.get("booking_consulting_type").getAsString());
        assertEquals("2", c.get("first_tags_id").getAsString());
        assertEquals("4", c.get("second_tags_id").getAsString());
        assertEquals("2", c.get("booking_consulting_community_id").getAsString());
        assertEquals("住院押金", c.get("booking_consulting_title").getAsString());
        assertEquals(1, c.getAsJsonArray("booking_consulting_picture").size());
    }

    @Test
    public void anotherSubTypeCanBePickedAndAMissingCommunityIsRefused() {
        MyConsultActivity a = open();
        // Picking sub-type 0 changes the second tag to 医保参保登记, stored as id 3.
        Gov.pickLoaded(a, R.id.rl_type_second, 0);
        assertEquals("医保参保登记", Views.text(a, R.id.tv_type_second));
        Gov.type(a, R.id.ed_text, "怎么参保？");
        int before = backend.list("gov_consultings").size();

        a.findViewById(R.id.tv_submit).performClick();
        // No community has been chosen yet, so the submit is refused and the activity stays open.
        Wait.toast("请选择社区");
        assertFalse(a.isFinishing());

        Gov.pickLoaded(a, R.id.rl_community, 0);
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        assertEquals(before + 1, backend.list("gov_consultings").size());
        assertEquals("3", lastConsult().get("second_tags_id").getAsString());
    }

    // 换了一级类型：原来的二级类型作废，要重选
    @Test
    public void changingTheTypeDropsTheOldSubType() {
        MyConsultActivity a = open();
        int before = backend.list("gov_consultings").size();
        // Entry 2 in the type list is 养老保险; choosing it resets the sub-type label.
        Gov.pick(a, R.id.rl_type, 2);
        assertEquals("养老保险", Views.text(a, R.id.tv_type));
        assertEquals("请选择", Views.text(a, R.id.tv_type_second));
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("请选择二级类型");
        // Refused for the missing sub-type, so no record was added.
        assertEquals(before, backend.list("gov_consultings").size());
    }

    // 二级类型、社区列表没取到：空的选择器点“确定”不崩溃，原来的选择不变
    @Test
    public void confirmingEmptyPickersKeepsTheFields() {
        // Both list fetches fail, so the two pickers open with no items.
        backend.server().route("/api/Governmentaffairs/listTags", (p, b) -> { throw new Exception("down"); });
        backend.server().route("/api/Governmentaffairs/getCommunityList", (p, b) -> { throw new Exception("down"); });
        MyConsultActivity a = open();
        Gov.pick(a, R.id.rl_type_second, 0);
        Gov.pick(a, R.id.rl_community, 0);
        // The sub-type from the intent stays, and the community stays unset.
        assertEquals("门诊报销", Views.text(a, R.id.tv_type_second));
        assertEquals("请选择", Views.text(a, R.id.tv_community));
        assertFalse(a.isFinishing());
    }
}
