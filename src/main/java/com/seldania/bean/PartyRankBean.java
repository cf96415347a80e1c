/*
 * Wraps a ranking list whose entries are OrganizationTreeBean nodes plus an int rank. The rank
 * reads as 0 when unset and is not checked against the entry's position in the list.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 党组织积分排行，每项是一个组织加名次
 */
public class PartyRankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends OrganizationTreeBean {
        private int rank;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
