package com.seldania.bean;

import java.util.List;

/**
 * 会议签到申请列表（/api/meetings/listSignUp 整个返回）
 */
public class SignUpList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private UserInfo users;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public UserInfo getUsers() {
            return users;
        }

        public void setUsers(UserInfo users) {
            this.users = users;
        }
    }
}
