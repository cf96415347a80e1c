// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest, not served by the registries: a POST (form or multipart).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }
}
