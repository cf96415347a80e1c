/*
 * Two callbacks, each receiving the tapped view and an item position.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnSignClickListener {

    void onRefuseClick(View view, int itemPosition);

    void onAgreeClick(View view, int itemPosition);
}
