// 替身：Android-PickerView 的 TimePickerView（com.contrarywind:Android-PickerView 库，本地仓库未提供）
// 对话框里按 setType 放 DatePicker（R.id.pickerview_date）和 TimePicker（R.id.pickerview_time），“确定”回调所选时间
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.seldania.R;

import java.util.Calendar;

public class TimePickerView {
    private TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        boolean[] type = builder.type;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(builder.context);
        datePicker.setId(R.id.pickerview_date);
        datePicker.setCalendarViewShown(false);
        if (type[0] || type[1] || type[2]) root.addView(datePicker);
        final TimePicker timePicker = new TimePicker(builder.context);
        timePicker.setId(R.id.pickerview_time);
        timePicker.setIs24HourView(true);
        // Hour and minute share one TimePicker, shown if either flag is set, and the seconds flag
        // is ignored; the library shows each of its six columns separately.
        final boolean withTime = type[3] || type[4];
        if (withTime) root.addView(timePicker);
        new AlertDialog.Builder(builder.context)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (withTime) {
                            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (builder.listener != null) builder.listener.onTimeSelect(c.getTime(), datePicker);
                    }
                })
                .show();
    }
}
