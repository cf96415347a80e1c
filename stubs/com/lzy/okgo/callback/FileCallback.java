// Stand-in for OkGo 3's com.lzy.okgo.callback.FileCallback, not served by the registries: saves the body
// to destDir/destName and reports downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, destName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        float reported = -1f;
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                final Progress progress = new Progress(current, total);
                // 每增加 1% 报告一次
                if (progress.fraction - reported >= 0.01f && progress.fraction < 1f) {
                    reported = progress.fraction;
                    main.post(() -> downloadProgress(progress));
                }
            }
        }
        final Progress done = new Progress(current, current);
        main.post(() -> downloadProgress(done));
        return file;
    }
}
