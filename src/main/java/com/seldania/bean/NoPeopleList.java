/*
 * Wraps a list of OrganizationTreeBean nodes under data. The list reads as null until it is set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 顶级组织列表（/api/OrganizationStructures/noPersonLlist 整个返回）
 */
public class NoPeopleList {
    private List<OrganizationTreeBean> data;

    public List<OrganizationTreeBean> getData() {
        return data;
    }

    public void setData(List<OrganizationTreeBean> data) {
        this.data = data;
    }
}
