package com.seldania.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.seldania.utils.NotchUtils;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    // 发给本页面的消息交给handleCallBack处理
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleCallBack(msg);
        }
    };

    public abstract void handleCallBack(Message msg);

    /**
     * 刘海屏时标题栏下移刘海的高度
     */
    public void notch(TextView textView) {
        if (NotchUtils.hasNotchInScreen(getContext())) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + NotchUtils.getNotchSize(getContext())[1],
                    textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }
}
