/*
 * Robolectric helpers for the government-area tests: one fills an EditText, and the others drive
 * the option and date pickers. Each picker helper clicks a form row and takes the newest
 * AlertDialog from ShadowAlertDialog as that row's picker. It then sets the value, presses the
 * positive button and calls Wait.idle so later assertions see the picked value. pickLoaded repeats
 * the whole open-and-check cycle until the picker has options to show.
 */
package com.seldania.government;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.seldania.R;
import com.seldania.support.Wait;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 政务区测试的小工具：填写、选选项
 */
final class Gov {

    /**
     * Only static helpers; no instances are made.
     */
    private Gov() {
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    // 点开选项选择器，选第 index 项并确定
    static void pick(Activity a, int row, int index) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) d.findViewById(R.id.pickerview_options1)).setValue(index);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle();
    }

    // 选项来自服务器时：等选择器里有选项了再选
    static void pickLoaded(Activity a, int row, int index) {
        Wait.until("选项加载", () -> {
            a.findViewById(row).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            NumberPicker np = d.findViewById(R.id.pickerview_options1);
            // Options that have not arrived leave getDisplayedValues null; the empty dialog is
            // dismissed so the next try opens a fresh one.
            if (np.getDisplayedValues() == null) {
                d.dismiss();
                return false;
            }
            np.setValue(index);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return true;
        });
        Wait.idle();
    }

    static void pickDate(Activity a, int row, int year, int month, int day) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.pickerview_date)).updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle();
    }
}
