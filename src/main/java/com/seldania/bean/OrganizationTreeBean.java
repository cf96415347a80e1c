/*
 * Represents one node of an organization tree. The node's own fields are all Strings except
 * delete_time, and _child holds its child nodes as further OrganizationTreeBean instances, so a
 * whole tree is reachable from its root. Nothing here builds, validates or limits the tree: its
 * depth and shape come entirely from whoever fills _child.
 */
package com.seldania.bean;

import java.util.List;

public class OrganizationTreeBean {
    private String id;
    private String organization_name;
    /**
     * This field is stored independently of the _child links. Nothing checks that a node listed in
     * a parent's _child carries that parent's id here, so the links and the ids can disagree.
     */
    private String organization_parent_id;
    private String organization_address;
    private String organization_longitude;
    private String organization_latitude;
    private String organization_introduce;
    private String organization_level;
    private String organization_pub_time;
    private String organization_integral;
    private Object delete_time;
    private String path;
    private String party_members_count;

    /**
     * A leaf may have _child set to null or to an empty list, and recursive walks must treat both
     * as having no children. Because the type refers to itself, a list that contains an ancestor
     * would make a naive recursive walk loop without end.
     */
    private List<OrganizationTreeBean> _child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOrganization_parent_id() {
        return organization_parent_id;
    }

    public void setOrganization_parent_id(String organization_parent_id) {
        this.organization_parent_id = organization_parent_id;
    }

    public String getOrganization_address() {
        return organization_address;
    }

    public void setOrganization_address(String organization_address) {
        this.organization_address = organization_address;
    }

    public String getOrganization_longitude() {
        return organization_longitude;
    }

    public void setOrganization_longitude(String organization_longitude) {
        this.organization_longitude = organization_longitude;
    }

    public String getOrganization_latitude() {
        return organization_latitude;
    }

    public void setOrganization_latitude(String organization_latitude) {
        this.organization_latitude = organization_latitude;
    }

    public String getOrganization_introduce() {
        return organization_introduce;
    }

    public void setOrganization_introduce(String organization_introduce) {
        this.organization_introduce = organization_introduce;
    }

    public String getOrganization_level() {
        return organization_level;
    }

    public void setOrganization_level(String organization_level) {
        this.organization_level = organization_level;
    }

    public String getOrganization_pub_time() {
        return organization_pub_time;
    }

    public void setOrganization_pub_time(String organization_pub_time) {
        this.organization_pub_time = organization_pub_time;
    }

    public String getOrganization_integral() {
        return organization_integral;
    }

    public void setOrganization_integral(String organization_integral) {
        this.organization_integral = organization_integral;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The accessor names keep the leading underscore, so a bean-style tool reading get_child and
     * set_child sees a property named _child.
     */
    public List<OrganizationTreeBean> get_child() {
        return _child;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list
     * alter this node's children.
     */
    public void set_child(List<OrganizationTreeBean> _child) {
        this._child = _child;
    }

    public String getParty_members_count() {
        return party_members_count;
    }

    public void setParty_members_count(String party_members_count) {
        this.party_members_count = party_members_count;
    }
}
