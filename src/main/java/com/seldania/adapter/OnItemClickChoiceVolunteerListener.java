/*
 * Callback with one method that receives just the tapped view.
 */
package com.seldania.adapter;

import android.view.View;

public interface OnItemClickChoiceVolunteerListener {

    void onItemClick(View view);
}
