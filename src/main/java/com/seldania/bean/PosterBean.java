/*
 * Wraps a list of entries that each hold one background picture string. The list reads as null
 * until set, and an entry's picture may be null.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 活动海报背景（/api/activitys/activityBackgrounds 整个返回）
 */
public class PosterBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String background_picture;

        public String getBackground_picture() {
            return background_picture;
        }

        public void setBackground_picture(String background_picture) {
            this.background_picture = background_picture;
        }
    }
}
