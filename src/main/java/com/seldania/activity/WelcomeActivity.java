/*
 * Splash screen that requests location, storage and camera permissions, then after a 1.5 s delay
 * checks the network and signs in with credentials saved in shared preferences. requestPermissions
 * counts one result per permission in index_rx and calls gotoLogin when the fourth arrives;
 * onRestart also schedules gotoLogin. With a stored mobile and password it posts them to the login
 * endpoint. Code 2001 stores the UserInfo on the application, tags the device with the mobile for
 * push and opens MainActivity; any other code cancels the login and opens LoginActivity. With no
 * stored account it clears the push tags and opens MainActivity directly.
 */
package com.seldania.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.utils.Logger;
import com.seldania.utils.NetWorkUtils;
import com.seldania.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseFragmentActivity {

    String mobile;
    String password;
    String time;
    String auto_login;
    Gson gson = new Gson();
    /**
     * Counts permission results, one per requested permission. It is static, so its value is
     * shared by every instance, and it is reset to 0 after the fourth result.
     */
    static int index_rx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 添加Activity到堆栈
        SeldaNiaApplication.getInstance().addActivity(this);
        requestPermissions();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen schedules the network check and login again.
        gotoLogin();
    }

    private void gotoLogin() {
        // Message 0 is delayed 1500 ms; handleMessage ignores what, so any message triggers the
        // check.
        myHandler.sendEmptyMessageDelayed(0, 1500);
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no network it shows a toast and closes without attempting a login.
            if (NetWorkUtils.isNetworkConnected(WelcomeActivity.this)) {
                autoLogin();
            } else {
                ToastUtil.show(WelcomeActivity.this, "您的网络不稳定，请重试");
                WelcomeActivity.this.finish();
            }

        }
    };

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one Permission per name, so four results arrive for these four
        // permissions.
        new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Logger.i("用户已经同意该权限", permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Logger.i("用户拒绝了该权限,没有选中『不再询问』", permission.name + " is denied. More info should be provided.");
                        } else {
                            Logger.i("用户拒绝了该权限,并且选中『不再询问』", permission.name + " is denied.");
                        }
                        index_rx++;
                        // gotoLogin runs only after all four permissions are answered, whether
                        // they were granted or not.
                        if (index_rx == 4) {
                            gotoLogin();
                            index_rx = 0;
                        }
                    }
                });
    }

    public void autoLogin() {

        SharedPreferences sharedPreferences = SeldaNiaApplication.getInstance().getSharedPreferences();
        mobile = sharedPreferences.getString("mobile", null);
        password = sharedPreferences.getString("password", null);
        time = sharedPreferences.getString("time", null);

        // A null or empty mobile, or a null password, skips the request and takes the guest branch
        // below; time may still be null and is sent as is.
        if (mobile != null && !mobile.equals("") && password != null) {

            OkGo.<String>post("https://party.example//api/login/login")
                    .tag(this)
                    .params("user_account", mobile)
                    .params("user_password", password)
                    .params("post_time", time)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                // The server's msg is toasted for both success and failure.
                                Toast.makeText(WelcomeActivity.this, msg, Toast.LENGTH_LONG).show();
                                if (code == 2001) {

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                    UserInfo userInfo = gson.fromJson(jsonObject1.toString(), UserInfo.class);
                                    // The rest of the app, such as VoteActivity and WordsActivity,
                                    // reads the user id, token and organization from this static
                                    // field.
                                    SeldaNiaApplication.getInstance().userInfo = userInfo;

                                    Set<String> tag = new LinkedHashSet<>();
                                    tag.add(mobile);
                                    // Tags the push registration with the mobile number, so pushes
                                    // can reach this account.
                                    JPushInterface.setAliasAndTags(getApplicationContext(), null, tag, mAliasCallback);
                                    //极光推送
                                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any code other than 2001 goes through cancleLogin and then
                                    // sends the user to LoginActivity.
                                    SeldaNiaApplication.getInstance().cancleLogin(WelcomeActivity.this);
                                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                // On a parse error nothing navigates and the splash screen stays
                                // open.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // An empty tag set replaces any earlier tags, because no account is signed in.
            JPushInterface.setAliasAndTags(this, null, new LinkedHashSet<>(), mAliasCallback);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Receives the result of both setAliasAndTags calls made in autoLogin.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code != 0 && code != 6002) {
                String logs = "Failed with errorCode = " + code;
            }
        }

    };
}
