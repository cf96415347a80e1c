package com.seldania.adapter;

import android.view.View;

/**
 * onCallClick adds an int type so one listener can handle several call actions.
 */
public interface OnCommentClickListener {
    void onCommentClick(View view);
    void onCallClick(View view, int type);
}
