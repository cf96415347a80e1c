/*
 * Holds five String values for one payment entry, each read and written through a getter and
 * setter without conversion or checks. A new instance returns null from every getter.
 */
package com.seldania.bean;

public class PaymentRecordModel {
    private String payment_type;
    private String payment_pay_time;
    /**
     * Stored as text, like membership_money in PartyPayModel, so a value such as "12.50" must be
     * parsed before it can be added to anything.
     */
    private String payment_price;
    private String membership_time_begin;
    private String membership_time_end;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_pay_time() {
        return payment_pay_time;
    }

    public void setPayment_pay_time(String payment_pay_time) {
        this.payment_pay_time = payment_pay_time;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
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
}
