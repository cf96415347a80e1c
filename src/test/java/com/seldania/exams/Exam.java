/*
 * Clicks a view by id inside the latest popup window; a popup must have been shown, and it must
 * contain that id.
 */
package com.seldania.exams;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/**
 * 考试测试的小工具：点弹窗里的按钮
 */
final class Exam {

    private Exam() {
    }

    // 点最近弹出的窗口里的控件
    static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }
}
