// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request, not served by the registries: the request
// chain (tag, params, headers) and execute(), which runs the call on OkHttp's threads and delivers
// onStart / onSuccess or onError / onFinish on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    // 子类给出 url 和方法（GET 拼参数，POST 带请求体）
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            // onStart 可以再加参数和请求头，所以之后才生成请求
            callback.onStart(this);
            okhttp3.Request request;
            try {
                okhttp3.Request.Builder builder = generateRequest();
                for (Map.Entry<String, String> h : headers.entrySet()) builder.header(h.getKey(), h.getValue());
                request = builder.tag(tag).build();
            } catch (RuntimeException e) {
                deliver(main, callback, new Response<T>(null, e, null), false);
                return;
            }
            OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(main, callback, new Response<T>(null, e, null), false);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    Response<T> response;
                    boolean ok = false;
                    try {
                        if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                        response = new Response<>(callback.convertResponse(raw), null, raw);
                        ok = true;
                    } catch (Throwable t) {
                        response = new Response<>(null, t, raw);
                    } finally {
                        raw.close();
                    }
                    deliver(main, callback, response, ok);
                }
            });
        });
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> response, final boolean ok) {
        main.post(() -> {
            if (ok) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
