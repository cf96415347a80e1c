/*
 * OnlineExaminationAdapter calls onItemClick on row taps and onItemTopClick with the position.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemOnlineExaminationClickListener {

    void onItemClick(View view);

    void onItemTopClick(View view, int itemPosition);
}
