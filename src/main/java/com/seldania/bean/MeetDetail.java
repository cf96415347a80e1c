/*
 * Wraps the detail of a single meeting in one data object. It carries the meeting's text fields
 * and times, the host user's id, a remaining-time string, three participant counts and two nested
 * records: a user and an organization node. All values are stored and returned as given, and the
 * class derives nothing from them. An unset field reads as null, or as 0 for counts.
 */
package com.seldania.bean;

/**
 * 会议详情（/api/meetings/getMeeting 整个返回）
 */
public class MeetDetail {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Named Data rather than DataBean, unlike the list wrappers, so other code refers to it as
     * MeetDetail.Data.
     */
    public static class Data {
        private String id;
        private String meeting_title;
        private String meeting_address;
        private String meeting_introduce;
        private String meeting_start_time;
        private String meeting_end_time;
        /**
         * The host is identified only by this id string. Any check against another user's id is a
         * string comparison, so both sides must use the same textual form.
         */
        private String meeting_host_user_id;
        /**
         * Remaining time is held as a string and is never counted down here. Showing a live
         * countdown needs parsing and a timer on the caller's side.
         */
        private String remainingtime;
        /**
         * The in, undetermined and leave counts are separate ints. For example, 10, 3 and 2 make
         * 15 only when the caller adds them.
         */
        private int in_count;
        private int undetermined_count;
        private int leave_count;
        private UserInfo users;
        /**
         * The meeting's organization as an OrganizationTreeBean node, stored by reference as set,
         * or null when absent.
         */
        private OrganizationTreeBean organizationstructures;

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

        public String getMeeting_introduce() {
            return meeting_introduce;
        }

        public void setMeeting_introduce(String meeting_introduce) {
            this.meeting_introduce = meeting_introduce;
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

        public String getMeeting_host_user_id() {
            return meeting_host_user_id;
        }

        public void setMeeting_host_user_id(String meeting_host_user_id) {
            this.meeting_host_user_id = meeting_host_user_id;
        }

        public String getRemainingtime() {
            return remainingtime;
        }

        public void setRemainingtime(String remainingtime) {
            this.remainingtime = remainingtime;
        }

        public int getIn_count() {
            return in_count;
        }

        public void setIn_count(int in_count) {
            this.in_count = in_count;
        }

        public int getUndetermined_count() {
            return undetermined_count;
        }

        public void setUndetermined_count(int undetermined_count) {
            this.undetermined_count = undetermined_count;
        }

        public int getLeave_count() {
            return leave_count;
        }

        public void setLeave_count(int leave_count) {
            this.leave_count = leave_count;
        }

        public UserInfo getUsers() {
            return users;
        }

        public void setUsers(UserInfo users) {
            this.users = users;
        }

        public OrganizationTreeBean getOrganizationstructures() {
            return organizationstructures;
        }

        public void setOrganizationstructures(OrganizationTreeBean organizationstructures) {
            this.organizationstructures = organizationstructures;
        }
    }
}
