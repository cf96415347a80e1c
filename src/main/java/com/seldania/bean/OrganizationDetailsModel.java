/*
 * Holds one organization record. The id, parent id, level, integral and member count are ints,
 * while the name, address, coordinates, introduction and publish time are Strings. Getters and
 * setters pass values straight through. The int fields read 0 until set, so an unset parent id and
 * a parent id of 0 look the same.
 */
package com.seldania.bean;

public class OrganizationDetailsModel {
    /**
     * OrganizationTreeBean keeps the same-named fields as Strings. Copying between the two types
     * needs Integer.parseInt on one side and String.valueOf on the other, and parseInt throws
     * NumberFormatException on text such as "abc".
     */
    private int id;
    private String organization_name;
    private int organization_parent_id;
    private String organization_address;
    /**
     * Longitude and latitude are kept as text, so any distance or map calculation must parse them
     * first. For example, Double.parseDouble("120.5") gives 120.5.
     */
    private String organization_longitude;
    private String organization_latitude;
    private String organization_introduce;
    private int organization_level;
    private String organization_pub_time;
    private int organization_integral;
    /**
     * Declared as Object, so any value can be stored. Callers must test for null and the runtime
     * type before using it.
     */
    private Object delete_time;
    private int party_members_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public int getOrganization_parent_id() {
        return organization_parent_id;
    }

    public void setOrganization_parent_id(int organization_parent_id) {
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

    public int getOrganization_level() {
        return organization_level;
    }

    public void setOrganization_level(int organization_level) {
        this.organization_level = organization_level;
    }

    public String getOrganization_pub_time() {
        return organization_pub_time;
    }

    public void setOrganization_pub_time(String organization_pub_time) {
        this.organization_pub_time = organization_pub_time;
    }

    public int getOrganization_integral() {
        return organization_integral;
    }

    public void setOrganization_integral(int organization_integral) {
        this.organization_integral = organization_integral;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public int getParty_members_count() {
        return party_members_count;
    }

    public void setParty_members_count(int party_members_count) {
        this.party_members_count = party_members_count;
    }
}
