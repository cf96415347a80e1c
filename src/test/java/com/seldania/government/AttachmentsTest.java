/*
 * Tests the attachment list page for service tag 3, logged in as user 1. Each row shows a file's
 * name and size and a download button, which a finished download replaces with a done mark.
 * Tapping a row opens the downloaded file through a chooser. Files are saved under seldania/file
 * in external storage, and a file already there marks its row as done when the list loads. Several
 * tests enlarge the list with copies of file 1 so that rows get recycled while scrolling. Others
 * stop or stall the server to check that failures and late results land on the right row.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.EnclosureDownLoadActivity;
import com.seldania.support.Scroll;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * 附件下载（服务分类页的“附件”）
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void downloadsAFileMarksItDoneAndOpensIt() throws Exception {
        EnclosureDownLoadActivity a = Robolectric.buildActivity(EnclosureDownLoadActivity.class,
                new Intent().putExtra("second_tags_id", "3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Tag 3 starts with three attachments, and the first one is the .doc file.
        View row = Views.row(rv, 3, 0);
        assertEquals("医保参保登记表.doc", Views.text(row, R.id.tv_name));
        assertEquals("1kb", Views.text(row, R.id.tv_size));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_down).getVisibility());

        row.findViewById(R.id.rl_down).performClick();
        Wait.until("下载完成", () -> row.findViewById(R.id.img_complete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.rl_down).getVisibility());
        // The download lands in the fixed app folder under the file's own name, and its bytes are
        // the backend's stored contents.
        File file = new File(Environment.getExternalStorageDirectory() + "/seldania/file/医保参保登记表.doc");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("城乡居民医疗保险参保登记表"));

        // Tapping the row opens the file through a chooser that wraps a view intent. The view
        // intent's MIME type comes from the .doc extension, and its data is the saved file's path.
        row.findViewById(R.id.rl_item).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        assertEquals(file.getPath(), view.getData().getPath());
    }

    // 附件多于一屏、目录里还没有文件：下载第一个后来回滚动，它仍是已下载，其它行仍是可下载，不认识的扩展名没有图标
    @Test
    public void longListRowsKeepTheirOwnIconAndState() {
        // Twelve zip copies of file 1, with ids 100 to 111, are added, so the list has 3 + 12 = 15
        // rows, more than one screen.
        for (int i = 0; i < 12; i++) {
            JsonObject f = backend.find("gov_files", "id", "1").deepCopy();
            f.addProperty("id", String.valueOf(100 + i));
            f.addProperty("file_name", "附件" + i + ".zip");
            f.addProperty("file_extension", "zip");
            backend.list("gov_files").add(f);
        }
        EnclosureDownLoadActivity a = Robolectric.buildActivity(EnclosureDownLoadActivity.class,
                new Intent().putExtra("second_tags_id", "3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        View first = Views.row(rv, 15, 0);
        first.findViewById(R.id.rl_down).performClick();
        Wait.until("下载完成", () -> first.findViewById(R.id.img_complete).getVisibility() == View.VISIBLE);
        Scroll.throughEveryRow(rv, (pos, row) -> {
            if (pos == 0) assertEquals(View.VISIBLE, row.findViewById(R.id.img_complete).getVisibility());
            // Rows 0 to 2 are the seeded files with known extensions. From row 3 on each row is a
            // zip copy, which must show no icon and still be downloadable, so a recycled view must
            // not keep the first row's done state or another row's icon.
            if (pos < 3) return;
            assertNull(((ImageView) row.findViewById(R.id.img_title)).getDrawable());
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_down).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.img_complete).getVisibility());
        });
    }

    // 下载途中把行滚走、它被别的附件复用：下载完后那个附件仍是可下载，滚回来下载的那行是已下载
    @Test
    public void aRowReusedDuringItsDownloadKeepsItsOwnState() {
        for (int i = 0; i < 12; i++) {
            JsonObject f = backend.find("gov_files", "id", "1").deepCopy();
            f.addProperty("id", String.valueOf(100 + i));
            f.addProperty("file_name", "附件" + i + ".zip");
            backend.list("gov_files").add(f);
        }
        // The latch holds the download reply on the server thread, keeping the download in flight
        // while the list scrolls.
        CountDownLatch go = new CountDownLatch(1);
        backend.server().route("/api/Governmentaffairs/downloadFile", (p, b) -> {
            go.await();
            return "登记表".getBytes(StandardCharsets.UTF_8);
        });
        EnclosureDownLoadActivity a = Robolectric.buildActivity(EnclosureDownLoadActivity.class,
                new Intent().putExtra("second_tags_id", "3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        View first = Views.row(rv, 15, 0);
        first.findViewById(R.id.rl_down).performClick();
        // Scrolls 60 pixels at a time, up to 100 steps, until the first row's view is bound to a
        // later position. A detached view reports -1, which keeps the loop going.
        for (int i = 0; i < 100 && rv.getChildAdapterPosition(first) <= 0; i++) {
            rv.scrollBy(0, 60);
            Wait.idle();
        }
        int reusedFor = rv.getChildAdapterPosition(first);
        assertTrue("第一行被复用", reusedFor > 0);
        go.countDown();
        // Once the reply is released, the test waits until OkGo's client has no calls running,
        // then lets the main thread deliver the result.
        Wait.until("下载完成", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Wait.idle();
        // The late result must not touch the view that now shows another attachment. Position 0,
        // once bound again, shows done.
        assertEquals(reusedFor, rv.getChildAdapterPosition(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_down).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.VISIBLE, Views.row(rv, 15, 0).findViewById(R.id.img_complete).getVisibility());
    }

    // 服务器不通时下载失败：行仍是可下载，不标成已下载
    @Test
    public void aFailedDownloadLeavesTheRowDownloadable() {
        EnclosureDownLoadActivity a = Robolectric.buildActivity(EnclosureDownLoadActivity.class,
                new Intent().putExtra("second_tags_id", "3")).setup().get();
        View row = Views.row((RecyclerView) a.findViewById(R.id.recycleview), 3, 0);
        // The server is stopped before the click, so the download request fails.
        backend.server().stop();
        row.findViewById(R.id.rl_down).performClick();
        Wait.until("请求结束", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Wait.idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_down).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_complete).getVisibility());
    }

    @Test
    public void fileAlreadyOnDiskShowsAsDownloaded() throws Exception {
        // A file written ahead of time under the same folder and name is enough for its row to
        // show as downloaded when the list binds.
        File dir = new File(Environment.getExternalStorageDirectory() + "/seldania/file/");
        dir.mkdirs();
        Files.write(new File(dir, "医保参保须知.pdf").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        EnclosureDownLoadActivity a = Robolectric.buildActivity(EnclosureDownLoadActivity.class,
                new Intent().putExtra("second_tags_id", "3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Row 1 matches the pre-written pdf; row 2 has no file on disk and stays downloadable.
        View done = Views.row(rv, 3, 1);
        assertEquals("医保参保须知.pdf", Views.text(done, R.id.tv_name));
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_complete).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.rl_down).getVisibility());
        assertEquals(View.VISIBLE, Views.row(rv, 3, 2).findViewById(R.id.rl_down).getVisibility());
    }
}
