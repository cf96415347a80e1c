package com.seldania.bean;

import java.util.List;

/**
 * 活动类型标签（/admin/Volunteer/tagsList 整个返回）
 */
public class TagListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String tag_title;
        private String tags_integral;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public String getTags_integral() {
            return tags_integral;
        }

        public void setTags_integral(String tags_integral) {
            this.tags_integral = tags_integral;
        }
    }
}
