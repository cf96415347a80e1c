/*
 * Wraps a list of sign-up entries that add a picture and a selection flag to the fields inherited
 * from ActivityBean.SignUpBean.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 活动报名列表（/api/activitys/signUpList 整个返回），isChoice 是本地选择状态
 */
public class JoinList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends ActivityBean.SignUpBean {
        private String user_picture;
        /**
         * isChoice starts false for each new entry and changes only through setChoice, so a
         * selection lasts only as long as the entry object does.
         */
        private boolean isChoice;

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            this.isChoice = choice;
        }
    }
}
