/*
 * Wraps a list of meeting entries whose fields all come from PartInMeet.DataBean, so adding a
 * field there adds it here.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 三会一课会议列表（/api/meetings/listMeeting 整个返回），每项与 PartInMeet 同一形状
 */
public class MeetingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends PartInMeet.DataBean {
    }
}
