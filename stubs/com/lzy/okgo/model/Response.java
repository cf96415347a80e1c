// Stand-in for OkGo 3's com.lzy.okgo.model.Response, not served by the registries: the converted body,
// or the exception of a failed call (IO error, non-2xx status, conversion error).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    // 出错时为异常信息，否则为 HTTP 状态信息
    public String message() {
        if (exception != null) return exception.getMessage();
        return rawResponse != null ? rawResponse.message() : null;
    }
}
