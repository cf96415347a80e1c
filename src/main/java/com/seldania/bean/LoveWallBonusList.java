/*
 * Wraps a list of love-wall ranking entries whose fields all come from LoveWallBonus.DataBean. The
 * list is null until set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 爱心墙排行列表，每项与我的排名同一形状
 */
public class LoveWallBonusList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends LoveWallBonus.DataBean {
    }
}
