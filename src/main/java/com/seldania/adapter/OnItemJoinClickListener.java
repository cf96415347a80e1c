/*
 * Single callback that receives the tapped view and an item position.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemJoinClickListener {

    void onItemAdd(View view,int position);
}
