/*
 * Wraps a ranking list whose entries take all their fields from RankBean.DataBean.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 个人积分排行列表，每项与我的排名同一形状
 */
public class PersonalRankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends RankBean.DataBean {
    }
}
