/*
 * Immutable pair of a name and an int type, both fixed at construction with no setters.
 */
package com.seldania.bean;

/**
 * 列表项（名称和类型），也作为刷新事件发送
 */
public class Bean {
    private String name;
    private int type;

    public Bean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
