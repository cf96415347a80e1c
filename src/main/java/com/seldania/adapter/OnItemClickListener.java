/*
 * Row-tap callback used by the notice, audio menu and ranking adapters here.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view);
}
