/*
 * Extends the meeting list entry with an int understanding id and an int type. Both read as 0 when
 * unset, so 0 cannot be told apart from absence.
 */
package com.seldania.bean;

/**
 * 我的会议，会议项加心得 id 和类型
 */
public class MyMeetingModel extends PartInMeet.DataBean {
    private int understanding_id;
    private int type;

    public int getUnderstanding_id() {
        return understanding_id;
    }

    public void setUnderstanding_id(int understanding_id) {
        this.understanding_id = understanding_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
