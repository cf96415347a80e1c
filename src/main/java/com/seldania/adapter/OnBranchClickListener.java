/*
 * Callback that receives the tapped view only, with no position or data.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnBranchClickListener {

    void onBranchClick(View view);
}
