/*
 * Base class for the screens: each instance adds itself to the application's activity stack on
 * creation and removes itself on destroy. notch moves a title bar down on screens that have a
 * notch.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seldania.app.SeldaNiaApplication;
import com.seldania.utils.NotchUtils;

/**
 * 所有Activity的基类
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 每个页面都入栈，退出应用时统一关闭
        SeldaNiaApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SeldaNiaApplication.getInstance().removeActivity(this);
    }

    /**
     * 刘海屏时标题栏下移刘海的高度
     */
    public void notch(TextView textView) {
        if (NotchUtils.hasNotchInScreen(this)) {
            // Keeps the left, right and bottom padding and adds the second value from getNotchSize
            // to the top padding; without a notch the padding is not changed.
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + NotchUtils.getNotchSize(this)[1],
                    textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }
}
