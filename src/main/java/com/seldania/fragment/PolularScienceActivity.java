/*
 * Shows a web page whose title and address come from the starting intent's title and url extras;
 * the back row closes it.
 */
package com.seldania.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.activity.BaseFragmentActivity;

/**
 * 科普驿站、生活缴费：网页（标题 title，地址 url）
 */
public class PolularScienceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polular_science);
        initView();
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        text_title.setText(getIntent().getStringExtra("title"));
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        webview = findViewById(R.id.webview);
        // JavaScript is enabled so pages that rely on scripts render.
        webview.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转仍在本页打开
        webview.setWebViewClient(new WebViewClient());
        // Loading starts only after the client is set, so links on the first page also stay in
        // this view.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
