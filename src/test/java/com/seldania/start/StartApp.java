/*
 * Launches the app from its launcher Intent against a Backend used as proxy, and follows each
 * in-app Activity it starts, up to 20 screens. Each screen gets run(), then a screenshot, then its
 * visible texts. The server is stopped in finally, even when a screen throws.
 */
package com.seldania.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.Backend;

/**
 * 启动命令（README）：在 Robolectric 里替系统跑这个应用。以 stubs/server/seed.json 起后台替身，启动清单里的入口
 * Activity，跑主线程（同意应用申请的权限），跟进应用启动的每个 Activity；每个页面打印看得见的文字，截图存到 target/start/。
 * 类名不以 Test 结尾，平常的 mvn test 不跑；mvn test -Dtest=StartApp 才跑。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The proxy is set first so the rebuilt OkGo client on the next line picks it up.
        Backend server = new Backend("stubs/server/seed.json").start().useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // 应用创建时代理还没指向替身，按新设置重建 OkGo 的客户端
        OkGo.getInstance().init(app);
        File dir = new File("target/start");
        dir.mkdirs();
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Ends when run() finds no further in-app Activity, or after 20 screens, so a cycle of
            // screens still stops.
            for (int n = 1; intent != null && n <= 20; n++) {
                // asSubclass throws ClassCastException if the named component is not an Activity.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                intent = run(a);
                // For example, n=3 and WelcomeActivity give "03-WelcomeActivity.png", so files
                // sort in visit order.
                File png = new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName()));
                System.out.println("== " + n + " " + cls.getSimpleName() + (a.isFinishing() ? "（已关闭）" : "") + "  截图 " + png.getPath());
                // Drawn after run(), so the picture shows the screen once its requests were
                // answered.
                shot(a.getWindow().getDecorView(), png);
                texts(a.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    // 跑主线程约 3 秒（替用户同意权限申请），等请求答完；返回应用接着启动的 Activity
    private static Intent run(Activity a) throws InterruptedException {
        ShadowActivity.PermissionsRequest answered = null;
        // At least 30 rounds, then more only while OkGo has running calls, up to 200. At 100 ms of
        // looper time per round that is 3 to 20 seconds of simulated time.
        for (int i = 0; i < 200 && (i < 30 || OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0); i++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            // Compared by reference, since the last request stays returned until a new one is
            // made; each request is granted once.
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as granted.
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            // idleFor advances the looper clock so delayed posts run; the real sleep gives
            // OkHttp's background threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // 别的应用的页面（如浏览器）不跟进
        Intent next;
        // Intents without a component, such as a browser view, are logged and dropped until an
        // explicit Intent or null remains.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("  （系统或别的应用的页面，不跟进：" + next + "）");
        }
        return next;
    }

    private static void texts(View v) {
        // A view that is not shown hides its whole subtree, so nothing below it is printed.
        if (!v.isShown()) return;
        // getGlobalVisibleRect skips shown texts that are clipped entirely off the window.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void shot(View decor, File png) throws Exception {
        // Measures and lays out at exactly 480x800 before drawing, so the capture has a fixed size
        // whether or not a layout pass already ran.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
