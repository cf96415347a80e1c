package com.seldania.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldania.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/县滚动选择器: 同一父布局里依次放省、市、县三个,
 * 第一个读取随应用发布的地区列表(raw/region.json), 选中项变化时刷新下一级
 */
public class ScrollerNumberPicker extends NumberPicker implements NumberPicker.OnValueChangeListener {

    private List<Region> list = new ArrayList<>();

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        //第一个选择器(省)加载地区列表
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ScrollerNumberPicker) {
                if (parent.getChildAt(i) == this && list.isEmpty()) {
                    List<Region> regions = new Gson().fromJson(new InputStreamReader(
                            getResources().openRawResource(R.raw.region), StandardCharsets.UTF_8), new TypeToken<List<Region>>() {
                    }.getType());
                    setData(regions);
                }
                return;
            }
        }
    }

    public void setData(List<Region> data) {
        list = data == null ? new ArrayList<Region>() : data;
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
        onValueChange(this, 0, 0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        //刷新下一级
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ScrollerNumberPicker) {
                ((ScrollerNumberPicker) parent.getChildAt(i)).setData(list.isEmpty() ? null : list.get(newVal).children);
                return;
            }
        }
    }

    //选中地区的编码
    public String getSelected() {
        return list.isEmpty() ? "" : list.get(getValue()).code;
    }

    //选中地区的名称
    public String getSelectedText() {
        return list.isEmpty() ? "" : list.get(getValue()).name;
    }

    public static class Region {
        String code;
        String name;
        List<Region> children;
    }
}
