/*
 * Shows an article in a WebView and lets the user favourite it or remove the favourite. The intent
 * supplies the URL, the article id, a category value and an initial favourite status. `initView`
 * labels the button from that status, and `onCreate` then asks the server through `isCollection`,
 * which overwrites `status` when it answers with code 1005. Tapping the label posts to the
 * collection endpoint and sets `status` from the server's reply. `showCollect` is the one place
 * that turns `status` into label text.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情(网页)，可收藏/取消收藏
 */
public class NewsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private TextView tv_collect;
    private WebView webview;
    /**
     * Sent as `article_id` in both the status query and the toggle request.
     */
    private String id;
    /**
     * Sent as `category_id` when toggling; defaults to 0 if the intent lacks it.
     */
    private int type;
    //0 未收藏 1 已收藏
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        isCollection();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());

        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        // Uses the caller's status so the label is right before the server's answer arrives.
        status = getIntent().getIntExtra("status", 0);
        showCollect();
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_collect:
                collection();
                break;
        }
    }

    private void showCollect() {
        // Status 1 shows "已收藏"; any other value shows "收藏".
        tv_collect.setText(status == 1 ? "已收藏" : "收藏");
    }

    //是否已收藏
    private void isCollection() {
        OkGo.<String>post("https://seldania.example/api/index/isCollection")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("article_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // If the code is not 1005 the reply is ignored without a toast, and
                            // the intent's status remains.
                            if (jsonObject.getInt("code") == 1005) {
                                status = jsonObject.getJSONObject("data").getInt("collect");
                                showCollect();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //收藏或取消收藏
    private void collection() {
        OkGo.<String>post("https://seldania.example/api/index/collection")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("article_id", id)
                .params("category_id", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // `status` is taken from the reply's collect value rather than flipped
                            // locally, so the label follows what the server recorded. The msg
                            // toast appears whatever the code.
                            if (jsonObject.getInt("code") == 1001) {
                                status = jsonObject.getJSONObject("data").getInt("collect");
                                showCollect();
                            }
                            Toast.makeText(NewsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
