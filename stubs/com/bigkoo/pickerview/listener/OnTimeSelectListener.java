// 替身：Android-PickerView 的时间回调（com.contrarywind:Android-PickerView 库，本地仓库未提供）
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
