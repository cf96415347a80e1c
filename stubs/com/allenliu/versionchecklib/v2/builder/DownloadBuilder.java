// 替身：versionchecklib 2.0.x 的 DownloadBuilder（com.allenliu.versionchecklib:library 库，本地仓库未提供）
// excuteMission：OkHttp 请求版本地址，结果交给 RequestVersionListener；返回 UIData 时弹框，确认后下载文件并显示进度
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final int NOTIFY_ID = 0x7e51;
    private static OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String requestUrl;
    private RequestVersionListener listener;
    private boolean showNotification = true, showDownloadingDialog = true, showDownloadFailDialog = true;

    public DownloadBuilder(String requestUrl, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.listener = listener;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient(); // 系统默认代理选择
        return client;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    // 请求版本信息
    public void excuteMission(final Context context) {
        client().newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestVersionFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String message = response.message();
                final String body;
                try (ResponseBody b = response.body()) {
                    body = b.string();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            listener.onRequestVersionFailure(message);
                            return;
                        }
                        UIData data = listener.onRequestVersionSuccess(body);
                        if (data != null) showVersionDialog(context, data);
                    }
                });
            }
        });
    }

    private void showVersionDialog(final Context context, final UIData data) {
        new AlertDialog.Builder(context)
                .setTitle(data.getTitle())
                .setMessage(data.getContent())
                .setNegativeButton("取消", null)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, data);
                    }
                })
                .show();
    }

    // 下载到缓存目录，显示进度
    private void download(final Context context, final UIData data) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name = Uri.parse(data.getDownloadUrl()).getLastPathSegment();
        final File file = new File(dir, name == null ? "update.apk" : name);
        final ProgressDialog pd = showDownloadingDialog ? new ProgressDialog(context) : null;
        if (pd != null) {
            pd.setTitle(data.getTitle());
            pd.setMessage("正在下载");
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMax(100);
            pd.setCancelable(false);
            pd.show();
        }
        client().newCall(new Request.Builder().url(data.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(context, data, pd);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final int p = total > 0 ? (int) (done * 100 / total) : 0;
                            if (p != last) {
                                last = p;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pd != null) pd.setProgress(p);
                                        if (showNotification) showNotify(context, data, p, "正在下载 " + p + "%");
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    failed(context, data, pd);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null) pd.dismiss();
                        if (showNotification) showNotify(context, data, 100, "下载完成");
                        // The download ends with this toast and never opens the installer, unlike
                        // the library, which starts installing the downloaded APK when it
                        // finishes.
                        Toast.makeText(context, "下载完成：" + file.getPath(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void failed(final Context context, final UIData data, final ProgressDialog pd) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (pd != null) pd.dismiss();
                if (showNotification) showNotify(context, data, 0, "下载失败");
                if (!showDownloadFailDialog) return;
                new AlertDialog.Builder(context)
                        .setTitle("下载失败")
                        .setMessage("是否重新下载？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                download(context, data);
                            }
                        })
                        .show();
            }
        });
    }

    // 通知栏显示下载进度
    private void showNotify(Context context, UIData data, int progress, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("versionchecklib", "版本更新", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, "versionchecklib");
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(data.getTitle()).setContentText(text)
                .setProgress(100, progress, false);
        nm.notify(NOTIFY_ID, b.build());
    }
}
