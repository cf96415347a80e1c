/*
 * Shows one chapter: the title comes from the intent's title extra and the content from its url
 * extra, loaded into a WebView. initView has to run before both are used.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;

/**
 * 文稿党课的一章：标题和章节内容(网页)
 */
public class ChapterActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        initView();
        text_title.setText(getIntent().getStringExtra("title"));
        // The WebViewClient is already set by now, so this page and the links in it open inside
        // this view.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    public void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        //在本页打开，不跳浏览器
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
