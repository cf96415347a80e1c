/*
 * Wraps a list of activity evaluations, each with the author's name and picture, the content, the
 * publish time and the thumb state. The wrapper only stores the list, and the list reads as null
 * until set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 活动评价列表（/api/activitys/evaluateList 整个返回）
 */
public class EvaluateList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * The thumb flag and thumb count are separate fields with separate setters, so changing
         * one leaves the other as it was. A caller that toggles a thumb has to set both.
         */
        private String is_thumb;
        private String thumb_num;
        private String user_name;
        private String user_picture;
        private String evaluate_content;
        private String evaluate_pub_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public String getThumb_num() {
            return thumb_num;
        }

        public void setThumb_num(String thumb_num) {
            this.thumb_num = thumb_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public String getEvaluate_content() {
            return evaluate_content;
        }

        public String getEvaluate_pub_time() {
            return evaluate_pub_time;
        }
    }
}
