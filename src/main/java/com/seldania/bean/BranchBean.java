/*
 * Immutable pair of a name and a string id for one level of an organization path, both fixed at
 * construction.
 */
package com.seldania.bean;

/**
 * 组织层级导航的一级（名称和组织 id）
 */
public class BranchBean {
    private String name;
    private String id;

    public BranchBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
