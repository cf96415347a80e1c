/*
 * Two callbacks: one gets a view plus item position, one only a view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemDownLodaClickListener {

    void onItemDownLoadClick(View view, int itemPosition);

    void onItemClick(View view);
}
