/*
 * Two callbacks: a view alone, and a view with an item position.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemMyCommunityClickListener {
    void onItemClick(View view);
    void onItemSignUpClick(View view,int itemPosition);

}
