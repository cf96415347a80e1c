/*
 * Pairs a list of meeting participants with one separate participant record of the same
 * SignUpList.DataBean-based type.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 会议人员（/api/meetings/getMeetingPerson 的 data），meeting_me 是自己的一条
 */
public class MeetPerson {
    private List<MeetingPersonBean> meeting_person;
    /**
     * This record is not looked up in the list. If the same person also appears in the list, the
     * two are separate fields that may hold separate objects.
     */
    private MeetingPersonBean meeting_me;

    public List<MeetingPersonBean> getMeeting_person() {
        return meeting_person;
    }

    public void setMeeting_person(List<MeetingPersonBean> meeting_person) {
        this.meeting_person = meeting_person;
    }

    public MeetingPersonBean getMeeting_me() {
        return meeting_me;
    }

    public void setMeeting_me(MeetingPersonBean meeting_me) {
        this.meeting_me = meeting_me;
    }

    public static class MeetingPersonBean extends SignUpList.DataBean {
    }
}
