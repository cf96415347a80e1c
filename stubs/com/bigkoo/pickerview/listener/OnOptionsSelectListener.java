// 替身：Android-PickerView 的选项回调（com.contrarywind:Android-PickerView 库，本地仓库未提供）
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
