/*
 * Plain holder for one points-log entry: description, publish time, amount and type. All four are
 * strings, set and read without change.
 */
package com.seldania.bean;

/**
 * 积分明细
 */
public class MyBonusModel {
    private String integral_log_des;
    private String integral_log_pub_time;
    /**
     * Amount and type are strings, so summing amounts needs parsing. For example, "5" and "3"
     * should give 8, but joining them as text gives "53".
     */
    private String integral_log_num;
    private String integral_log_type;

    public String getIntegral_log_des() {
        return integral_log_des;
    }

    public void setIntegral_log_des(String integral_log_des) {
        this.integral_log_des = integral_log_des;
    }

    public String getIntegral_log_pub_time() {
        return integral_log_pub_time;
    }

    public void setIntegral_log_pub_time(String integral_log_pub_time) {
        this.integral_log_pub_time = integral_log_pub_time;
    }

    public String getIntegral_log_num() {
        return integral_log_num;
    }

    public void setIntegral_log_num(String integral_log_num) {
        this.integral_log_num = integral_log_num;
    }

    public String getIntegral_log_type() {
        return integral_log_type;
    }

    public void setIntegral_log_type(String integral_log_type) {
        this.integral_log_type = integral_log_type;
    }
}
