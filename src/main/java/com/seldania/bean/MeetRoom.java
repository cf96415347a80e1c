/*
 * Describes the meeting-room state of one user in one meeting: the meeting and user ids, an int
 * status, a user record, an understanding record and a nested summary of the meeting. The nested
 * Meetings type carries the title, host id, a last-time number, the perception words and its own
 * user record. Everything is stored as set, and nothing is computed.
 */
package com.seldania.bean;

/**
 * 会议室（/api/meetings/meetingRoom 的 data）
 */
public class MeetRoom {
    private String meeting_id;
    private String user_id;
    /**
     * Status is an int with no constants defined here, so its meaning is fixed by whoever sets and
     * reads it. An unset status reads as 0.
     */
    private int status;
    private UserInfo users;
    /**
     * The understanding reuses HaveThoughtsModel and is null when none is set.
     */
    private HaveThoughtsModel understandings;
    private Meetings meetings;

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserInfo getUsers() {
        return users;
    }

    public void setUsers(UserInfo users) {
        this.users = users;
    }

    public HaveThoughtsModel getUnderstandings() {
        return understandings;
    }

    public void setUnderstandings(HaveThoughtsModel understandings) {
        this.understandings = understandings;
    }

    public Meetings getMeetings() {
        return meetings;
    }

    public void setMeetings(Meetings meetings) {
        this.meetings = meetings;
    }

    /**
     * Meeting summary nested in the room. Its users field is separate from the outer users field,
     * so the two may refer to different people.
     */
    public static class Meetings {
        private String meeting_title;
        private String meeting_host_user_id;
        /**
         * lasttime is an int, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int lasttime;
        private String meeting_perception_words;
        private UserInfo users;

        public String getMeeting_title() {
            return meeting_title;
        }

        public void setMeeting_title(String meeting_title) {
            this.meeting_title = meeting_title;
        }

        public String getMeeting_host_user_id() {
            return meeting_host_user_id;
        }

        public void setMeeting_host_user_id(String meeting_host_user_id) {
            this.meeting_host_user_id = meeting_host_user_id;
        }

        public int getLasttime() {
            return lasttime;
        }

        public void setLasttime(int lasttime) {
            this.lasttime = lasttime;
        }

        public String getMeeting_perception_words() {
            return meeting_perception_words;
        }

        public void setMeeting_perception_words(String meeting_perception_words) {
            this.meeting_perception_words = meeting_perception_words;
        }

        public UserInfo getUsers() {
            return users;
        }

        public void setUsers(UserInfo users) {
            this.users = users;
        }
    }
}
