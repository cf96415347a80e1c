/*
 * Holds app-wide state: a static reference to the running Application, the logged-in user, and a
 * list of open activities. onCreate stores the instance, then initializes the HTTP client, the
 * push service and the image picker, giving the picker a Glide-backed loader. addActivity and
 * removeActivity maintain the list, and exit finishes every activity in it. Logging out resets the
 * user object and removes the saved credentials from the private preferences file.
 */
package com.seldania.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.okgo.OkGo;
import com.seldania.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存登录用户、管理Activity栈、初始化第三方库
 */
public class SeldaNiaApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static SeldaNiaApplication instance;
    // 当前登录用户，未登录时是空对象（user_token为空）
    public static UserInfo userInfo = new UserInfo();
    private List<Activity> activityList = new ArrayList<>();

    public static SeldaNiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        JPushInterface.init(this);
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    /**
     * 保存登录信息（mobile、password、time）的配置
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("seldania", Context.MODE_PRIVATE);
    }

    // 添加Activity到栈
    public void addActivity(Activity activity) {
        // The contains check keeps duplicates out, so a single remove is enough to drop an
        // activity.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    // 关闭所有Activity，退出应用
    public void exit() {
        // Iterates over a copy, so changes to the list while activities are finishing do not raise
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        // Cleared afterwards so the list keeps no references to finished activities.
        activityList.clear();
    }

    /**
     * 退出登录：清空用户信息和保存的账号密码
     */
    public void cancleLogin(Context context) {
        // A fresh empty UserInfo rather than null, so code that reads userInfo after logout does
        // not get null.
        userInfo = new UserInfo();
        // apply writes in the background without waiting; only these three keys are removed, and
        // any other keys in the file stay.
        getSharedPreferences().edit().remove("mobile").remove("password").remove("time").apply();
    }

    /**
     * 图片选择器用Glide加载图片
     */
    public static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity).load(path).into(imageView);
        }
    }
}
