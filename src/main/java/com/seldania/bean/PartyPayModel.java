/*
 * Holds one record of eleven String fields, with getters and setters that store and return values
 * unchanged. The money and time values are text, so arithmetic or date comparison happens outside
 * this class after parsing.
 */
package com.seldania.bean;

public class PartyPayModel {
    private String id;
    private String membership_user_name;
    private String membership_user_idcard;
    /**
     * The amount is text, so summing needs parsing first. Joining two values as strings gives "10"
     * + "5" = "105" rather than 15.
     */
    private String membership_money;
    /**
     * Begin and end are separate strings, and nothing here checks that the end comes after the
     * begin.
     */
    private String membership_time_begin;
    private String membership_time_end;
    private String membership_sign;
    /**
     * Stored as given. Nothing in this class links it to another object.
     */
    private String payment_id;
    private String membership_pay_time;
    /**
     * Held alongside party_organization_id with no check that the name and the id refer to the
     * same organization.
     */
    private String organization_name;
    private String party_organization_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMembership_user_name() {
        return membership_user_name;
    }

    public void setMembership_user_name(String membership_user_name) {
        this.membership_user_name = membership_user_name;
    }

    public String getMembership_user_idcard() {
        return membership_user_idcard;
    }

    public void setMembership_user_idcard(String membership_user_idcard) {
        this.membership_user_idcard = membership_user_idcard;
    }

    public String getMembership_money() {
        return membership_money;
    }

    public void setMembership_money(String membership_money) {
        this.membership_money = membership_money;
    }

    public String getMembership_time_begin() {
        return membership_time_begin;
    }

    public void setMembership_time_begin(String membership_time_begin) {
        this.membership_time_begin = membership_time_begin;
    }

    public String getMembership_time_end() {
        return membership_time_end;
    }

    public void setMembership_time_end(String membership_time_end) {
        this.membership_time_end = membership_time_end;
    }

    public String getMembership_sign() {
        return membership_sign;
    }

    public void setMembership_sign(String membership_sign) {
        this.membership_sign = membership_sign;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getMembership_pay_time() {
        return membership_pay_time;
    }

    public void setMembership_pay_time(String membership_pay_time) {
        this.membership_pay_time = membership_pay_time;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getParty_organization_id() {
        return party_organization_id;
    }

    public void setParty_organization_id(String party_organization_id) {
        this.party_organization_id = party_organization_id;
    }
}
