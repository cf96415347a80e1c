/*
 * Base OkGo callback in which every method does nothing, so a subclass such as JsonCallback
 * overrides only the steps it needs.
 */
package com.seldania.utils;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.util.logging.Handler;

import okhttp3.Response;

/**
 * <p>描述：回调基类</p>
 */
public abstract class OkGoCallback<T> implements Callback<T> {
    private Handler handler;

    @Override
    public void onStart(Request<T, ? extends Request> request) {

    }

    /**
     * Returns null unless overridden, so a subclass that does not parse the body passes null on as
     * the converted result.
     */
    @Override
    public T convertResponse(Response response) throws Throwable {

        return null;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {


    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {

    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {

    }

    @Override
    public void onFinish() {


    }

    @Override
    public void uploadProgress(Progress progress) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }
}
