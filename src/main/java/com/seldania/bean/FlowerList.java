/*
 * Wraps a list of flower messages, each holding an integer id, the message text, its publish time
 * and the posting user. The wrapper stores the list as given and returns null until it is set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 献花留言列表（/api/HistoryPersonages/listFlowers 的 data）
 */
public class FlowerList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is an int, so an absent value reads as 0 rather than null.
         */
        private int flower_id;
        private String flower_content;
        private String flower_pub_time;
        private UserInfo users;

        public int getFlower_id() {
            return flower_id;
        }

        public void setFlower_id(int flower_id) {
            this.flower_id = flower_id;
        }

        public String getFlower_content() {
            return flower_content;
        }

        public void setFlower_content(String flower_content) {
            this.flower_content = flower_content;
        }

        public String getFlower_pub_time() {
            return flower_pub_time;
        }

        public void setFlower_pub_time(String flower_pub_time) {
            this.flower_pub_time = flower_pub_time;
        }

        public UserInfo getUsers() {
            return users;
        }

        /**
         * The setter stores the given UserInfo object itself, not a copy, and the field stays null
         * when unset.
         */
        public void setUsers(UserInfo users) {
            this.users = users;
        }
    }
}
