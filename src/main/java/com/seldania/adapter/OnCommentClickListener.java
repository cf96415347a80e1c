package com.seldania.adapter;

import android.view.View;

/**
 * onCallClick also gives the position of the row whose like button was tapped.
 */
public interface OnCommentClickListener {
    void onCommentClick(View view);
    void onCallClick(View view, int position);
}
