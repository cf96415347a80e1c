/*
 * Wraps one personal ranking record: the name, picture, points, rank and organization name.
 * PersonalRankBean reuses this record type for its list entries by subclassing it.
 */
package com.seldania.bean;

/**
 * 个人积分我的排名
 */
public class RankBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Public static so that PersonalRankBean.DataBean can extend it, which means changes here
     * reach both classes.
     */
    public static class DataBean {
        private String user_name;
        private String user_picture;
        /**
         * Points are a string while rank is an int, so ordering by points needs parsing. As text,
         * "100" sorts before "99".
         */
        private String user_integral;
        private int rank;
        private String organization_name;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }

        public String getUser_integral() {
            return user_integral;
        }

        public void setUser_integral(String user_integral) {
            this.user_integral = user_integral;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }
    }
}
