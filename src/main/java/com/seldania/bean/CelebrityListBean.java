/*
 * Wraps a list of entries whose DataBean type adds nothing to EmotionBean, so each entry carries
 * only EmotionBean's fields.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 先锋人物列表，每项即感动瞬间的人物（EmotionBean）
 */
public class CelebrityListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends EmotionBean {
    }
}
