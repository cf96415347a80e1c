/*
 * Callbacks for a view alone, or for a view, position and TextView together.
 */
package com.seldania.adapter;

import android.view.View;
import android.widget.TextView;

public interface OnItemVoteClickListener {

    void onItemClick(View view);

    void onItemVoteClick(View view, int itemPosition, TextView textView);
}
