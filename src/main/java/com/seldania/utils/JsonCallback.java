/*
 * Parses an HTTP response body with Gson into T, using the Type or Class given to a constructor
 * or, when neither was given, the type argument the subclass declares. onStart adds a fixed header
 * and two parameters to each request before it is sent.
 */
package com.seldania.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>描述：json回调基类</p>
 * <p>
 * 如果根据javabean解析，则用
 * public JsonCallback(Class<T> clazz)
 * 如果根据 {@link com.google.gson.reflect.TypeToken} 解析，则用
 * public JsonCallback(Type type)
 * <p>
 */
public abstract class JsonCallback<T> extends OkGoCallback<T> {
    private Class<T> clazz;
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request
                .headers("header1", "HeaderValue1")//
                .params("params1", "ParamsValue1")//
                .params("token", "TOKEN_PLACEHOLDER");

    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        if (type == null) {
            if (clazz == null) {
                // 未指定类型时，取子类声明的泛型参数
                Type genType = getClass().getGenericSuperclass();
                // Works only when the object's class directly extends JsonCallback with a concrete
                // argument: new JsonCallback<User>(){} yields User, while a raw subclass makes
                // this cast throw. The result is kept in type, so later calls skip this lookup.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }

        ResponseBody body = response.body();
        if (body == null) return null;

        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // When both type and clazz are set, type wins.
        if (type != null) data = gson.fromJson(jsonReader, type);
        else if (clazz != null) data = gson.fromJson(jsonReader, clazz);
        return data;
    }
}
