/*
 * Callbacks for meeting rows: one for a row click, and one for the enter button that also gets the
 * row position.
 */
package com.seldania.adapter;

import android.view.View;

public interface AttendMeetingListener {
    void OnItemClick(View view);
    void OnBtnClick(View view, int position);
}
