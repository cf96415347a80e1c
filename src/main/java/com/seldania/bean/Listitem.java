/*
 * Immutable row for the organization-structure list that carries a picture, name, type and id. All
 * four are set once in the constructor and exposed only through getters, and type is an int with
 * no range check.
 */
package com.seldania.bean;

/**
 * 组织架构列表项，type 0 是组织，1 是党员
 */
public class Listitem {
    private String picture;
    private String name;
    private int type;
    private String id;

    public Listitem(String picture, String name, int type, String id) {
        this.picture = picture;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
