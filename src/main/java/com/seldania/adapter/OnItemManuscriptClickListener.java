/*
 * One-method callback that receives only the tapped view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemManuscriptClickListener {
    void onItemManuscriptClick(View view);
}
