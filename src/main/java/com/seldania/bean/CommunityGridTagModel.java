/*
 * Holds one community: an id, a name and a grid count, all kept as strings.
 */
package com.seldania.bean;

/**
 * 社区（/api/Governmentaffairs/getCommunityList 的每一项）
 */
public class CommunityGridTagModel {
    private String id;
    private String community_name;
    /**
     * The grid count is a string, so it must be parsed before any arithmetic, and a null or
     * non-numeric value fails that parse.
     */
    private String grid_sum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getGrid_sum() {
        return grid_sum;
    }

    public void setGrid_sum(String grid_sum) {
        this.grid_sum = grid_sum;
    }
}
