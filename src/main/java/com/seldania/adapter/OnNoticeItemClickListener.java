/*
 * Callback with a single method taking just the tapped view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnNoticeItemClickListener {

    void onNoticeItemClick(View view);
}
