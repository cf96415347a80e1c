/*
 * Callback whose only method is handed the tapped view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemVideoClickListener {

    void onItemVideoClick(View view);
}
