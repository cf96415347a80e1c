/*
 * Wraps one love-wall ranking record: the user's name, picture, volunteer points, rank and
 * organization name. LoveWallBonusList reuses this same record type for its entries by subclassing
 * it.
 */
package com.seldania.bean;

/**
 * 爱心墙我的排名
 */
public class LoveWallBonus {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Public static so that other classes can extend it. LoveWallBonusList.DataBean adds nothing,
     * so any field added here appears in both.
     */
    public static class DataBean {
        private String user_name;
        private String user_picture;
        /**
         * Volunteer points are a string while rank is an int, so ordering by points needs parsing.
         * Compared as text, "100" sorts before "99".
         */
        private String user_integral_volunteer;
        /**
         * An unset rank reads as 0.
         */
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

        public String getUser_integral_volunteer() {
            return user_integral_volunteer;
        }

        public void setUser_integral_volunteer(String user_integral_volunteer) {
            this.user_integral_volunteer = user_integral_volunteer;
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
