// Stand-in for Advanced Luban 1.3 (me.shaohui.advancedluban.Luban), not served by the registries: compresses
// each image to a JPEG in the app's cache dir on a worker thread (long edge at most 1280 px; with gear 4,
// the custom gear, quality and then size are lowered until the file is under setMaxSize KB) and calls back
// on the main thread with the new files, in the same order.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int CUSTOM_GEAR = 4;
    private static final int MAX_EDGE = 1280;
    private final File cacheDir;
    private final List<File> files;
    private int gear;
    private int maxSizeKb;

    private Luban(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), "luban");
        this.files = new ArrayList<>(files);
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    // 单位 KB，仅自定义档次(4)使用
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                cacheDir.mkdirs();
                final List<File> out = new ArrayList<>();
                for (File file : files) out.add(compressOne(file));
                main.post(() -> listener.onSuccess(out));
            } catch (final IOException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compressOne(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDGE) sample *= 2;
        // Only gear 4 with a positive setMaxSize gets a size limit. Every other gear gets the same
        // output: no limit, the long edge kept to at most 1280 px, and quality 90. The library
        // gives its first and third gears their own sizing rules.
        long limit = gear == CUSTOM_GEAR && maxSizeKb > 0 ? maxSizeKb * 1024L : Long.MAX_VALUE;
        while (true) {
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) throw new IOException("not an image: " + file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > limit && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            bitmap.recycle();
            // 质量降到最低仍超限时，缩小一半再压
            if (bytes.size() <= limit || Math.min(options.outWidth, options.outHeight) <= 1) {
                File target = new File(cacheDir, System.nanoTime() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(target)) {
                    bytes.writeTo(fos);
                }
                return target;
            }
            sample *= 2;
        }
    }
}
