/*
 * Wraps the meetings of one calendar day as a list of entries. Each entry holds the meeting's id,
 * title, start and end time, address, three attendance counts and two understanding counts. The
 * counts are ints and the rest are strings. The wrapper and its entries only store values, and
 * nothing here checks that the counts are consistent with each other.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 某天的会议（会议日历）
 */
public class MeetDay {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One meeting on the day. A field never set reads as null for strings and as 0 for counts.
     */
    public static class DataBean {
        private String id;
        private String meeting_title;
        /**
         * Start and end times are strings, so ordering meetings by time or finding a duration
         * needs parsing by the caller.
         */
        private String meeting_start_time;
        private String meeting_end_time;
        private String meeting_address;
        /**
         * Attendance is split into three separate counts, and any total is the caller's own sum.
         * For example, 5 in, 2 leave and 1 out give 8.
         */
        private int meetingpersons_in_count;
        private int meetingpersons_leave_count;
        private int meetingpersons_out_count;
        /**
         * The two understanding counts are independent ints with their own setters, so setting one
         * leaves the other unchanged.
         */
        private int understanding_yet_count;
        private int understanding_not_count;

        public String getId() {
            return id;
        }

        public String getMeeting_title() {
            return meeting_title;
        }

        public void setMeeting_title(String meeting_title) {
            this.meeting_title = meeting_title;
        }

        public String getMeeting_start_time() {
            return meeting_start_time;
        }

        public void setMeeting_start_time(String meeting_start_time) {
            this.meeting_start_time = meeting_start_time;
        }

        public String getMeeting_end_time() {
            return meeting_end_time;
        }

        public void setMeeting_end_time(String meeting_end_time) {
            this.meeting_end_time = meeting_end_time;
        }

        public String getMeeting_address() {
            return meeting_address;
        }

        public void setMeeting_address(String meeting_address) {
            this.meeting_address = meeting_address;
        }

        public int getMeetingpersons_in_count() {
            return meetingpersons_in_count;
        }

        public void setMeetingpersons_in_count(int meetingpersons_in_count) {
            this.meetingpersons_in_count = meetingpersons_in_count;
        }

        public int getMeetingpersons_leave_count() {
            return meetingpersons_leave_count;
        }

        public void setMeetingpersons_leave_count(int meetingpersons_leave_count) {
            this.meetingpersons_leave_count = meetingpersons_leave_count;
        }

        public int getMeetingpersons_out_count() {
            return meetingpersons_out_count;
        }

        public void setMeetingpersons_out_count(int meetingpersons_out_count) {
            this.meetingpersons_out_count = meetingpersons_out_count;
        }

        public int getUnderstanding_yet_count() {
            return understanding_yet_count;
        }

        public void setUnderstanding_yet_count(int understanding_yet_count) {
            this.understanding_yet_count = understanding_yet_count;
        }

        public int getUnderstanding_not_count() {
            return understanding_not_count;
        }

        public void setUnderstanding_not_count(int understanding_not_count) {
            this.understanding_not_count = understanding_not_count;
        }
    }
}
