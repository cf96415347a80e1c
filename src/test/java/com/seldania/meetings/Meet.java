/*
 * Returns the content view of the PopupWindow most recently shown in the Robolectric application.
 */
package com.seldania.meetings;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

/**
 * 会议测试的小工具：取弹窗内容
 */
final class Meet {

    private Meet() {
    }

    // 最近弹出的 PopupWindow 的内容
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
