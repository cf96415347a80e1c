// 替身：Android-PickerView 的 OptionsPickerView（com.contrarywind:Android-PickerView 库，本地仓库未提供）
// 单级选项：对话框里一个 NumberPicker（id R.id.pickerview_options1），“确定”回调所选位置
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.seldania.R;

import java.util.List;

public class OptionsPickerView {
    private OptionsPickerBuilder builder;
    private List<?> items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> optionsItems) {
        items = optionsItems;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(builder.context);
        picker.setId(R.id.pickerview_options1);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (items != null && !items.isEmpty()) {
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.valueOf(items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setDisplayedValues(texts);
        }
        // Text color and size take effect only on API 29 and later, where NumberPicker gained
        // these setters; older devices keep the platform style.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColorCenter);
            picker.setTextSize(builder.textSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
        }
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.listener != null) {
                            // There is one column only, so options2 and options3 are always 0; the
                            // library can offer up to three linked columns.
                            builder.listener.onOptionsSelect(picker.getValue(), 0, 0, picker);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        dialog.show();
    }
}
