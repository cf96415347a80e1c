// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback, not served by the registries: what a request
// calls back. convertResponse runs on OkHttp's thread; the others on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    // 这里没有缓存，不会被调用
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    // 这里不报告上传进度，不会被调用
    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
