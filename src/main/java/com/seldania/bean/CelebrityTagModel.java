/*
 * Holds one category name string, read and written through a plain getter and setter.
 */
package com.seldania.bean;

/**
 * 先锋人物分类标签
 */
public class CelebrityTagModel {
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
