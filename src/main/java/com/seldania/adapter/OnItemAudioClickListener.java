/*
 * Single callback that receives nothing but the tapped view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemAudioClickListener {

    void onItemAudioClick(View view);
}
