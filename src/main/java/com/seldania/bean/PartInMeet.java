/*
 * Wraps a list of meeting entries and defines the entry type that MeetingBean and MyMeetingModel
 * build on. Each entry carries an id, title, address, start time, the publish date split into
 * year, month and day strings, a week string, a remaining-time string and an int participation
 * value. Values are stored as given, and no field is derived from another.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 会议列表（/api/meetings/listPartInMeeting 整个返回）
 */
public class PartInMeet {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Base entry for several meeting lists. A field added here is inherited by
     * MeetingBean.DataBean and MyMeetingModel.
     */
    public static class DataBean {
        private String id;
        private String meeting_title;
        private String meeting_address;
        private String meeting_start_time;
        /**
         * Year, month and day are three independent strings. Nothing keeps them consistent with
         * each other or with meeting_start_time, so each one must be set on its own.
         */
        private String meeting_pub_year;
        private String meeting_pub_month;
        private String meeting_pub_day;
        private String week;
        /**
         * Remaining time is a plain string and is not recomputed as time passes.
         */
        private String remainingtime;
        /**
         * An int with no named values defined here. An unset value reads as 0.
         */
        private int isparticipants;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMeeting_title() {
            return meeting_title;
        }

        public void setMeeting_title(String meeting_title) {
            this.meeting_title = meeting_title;
        }

        public String getMeeting_address() {
            return meeting_address;
        }

        public void setMeeting_address(String meeting_address) {
            this.meeting_address = meeting_address;
        }

        public String getMeeting_start_time() {
            return meeting_start_time;
        }

        public void setMeeting_start_time(String meeting_start_time) {
            this.meeting_start_time = meeting_start_time;
        }

        public String getMeeting_pub_year() {
            return meeting_pub_year;
        }

        public void setMeeting_pub_year(String meeting_pub_year) {
            this.meeting_pub_year = meeting_pub_year;
        }

        public String getMeeting_pub_month() {
            return meeting_pub_month;
        }

        public void setMeeting_pub_month(String meeting_pub_month) {
            this.meeting_pub_month = meeting_pub_month;
        }

        public String getMeeting_pub_day() {
            return meeting_pub_day;
        }

        public void setMeeting_pub_day(String meeting_pub_day) {
            this.meeting_pub_day = meeting_pub_day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getRemainingtime() {
            return remainingtime;
        }

        public void setRemainingtime(String remainingtime) {
            this.remainingtime = remainingtime;
        }

        public int getIsparticipants() {
            return isparticipants;
        }

        public void setIsparticipants(int isparticipants) {
            this.isparticipants = isparticipants;
        }
    }
}
