/*
 * A Dialog that applies the given theme and sets the given layout as its content when it is
 * constructed.
 */
package com.seldania.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 以指定主题和布局显示的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
