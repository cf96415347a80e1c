/*
 * Stores one record of fifteen String fields, each read and written through a getter and setter
 * with no validation or derived values. Values such as class_isdisplay or class_integral are not
 * converted or checked here, so callers must interpret the text. A new instance returns null from
 * every getter.
 */
package com.seldania.bean;

public class OnlinePartyClassModel {
    private String id;
    private String class_title;
    private String class_introduce;
    private String class_perception_words;
    /**
     * Stored as text, not a number. Sorting or summing needs parsing first, because string order
     * puts "10" before "9".
     */
    private String class_integral;
    private String class_type;
    private String class_pub_time;
    /**
     * This delete_time is a String, unlike the Object-typed delete_time in NoticeBulletinModel,
     * OrganizationDetailsModel and OrganizationTreeBean. It can therefore only hold text or null.
     */
    private String delete_time;
    private String class_isdisplay;
    private String class_thumbnail;
    private String class_isrecommend;
    private String class_time;
    private String class_url;
    private String substance_name;
    /**
     * Also text. A count such as "3" has to be parsed before any arithmetic, and a non-numeric
     * value only fails at that point.
     */
    private String substance_times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getClass_introduce() {
        return class_introduce;
    }

    public void setClass_introduce(String class_introduce) {
        this.class_introduce = class_introduce;
    }

    public String getClass_perception_words() {
        return class_perception_words;
    }

    public void setClass_perception_words(String class_perception_words) {
        this.class_perception_words = class_perception_words;
    }

    public String getClass_integral() {
        return class_integral;
    }

    public void setClass_integral(String class_integral) {
        this.class_integral = class_integral;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getClass_pub_time() {
        return class_pub_time;
    }

    public void setClass_pub_time(String class_pub_time) {
        this.class_pub_time = class_pub_time;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getClass_isdisplay() {
        return class_isdisplay;
    }

    public void setClass_isdisplay(String class_isdisplay) {
        this.class_isdisplay = class_isdisplay;
    }

    public String getClass_thumbnail() {
        return class_thumbnail;
    }

    public void setClass_thumbnail(String class_thumbnail) {
        this.class_thumbnail = class_thumbnail;
    }

    public String getClass_isrecommend() {
        return class_isrecommend;
    }

    public void setClass_isrecommend(String class_isrecommend) {
        this.class_isrecommend = class_isrecommend;
    }

    public String getClass_url() {
        return class_url;
    }

    public void setClass_url(String class_url) {
        this.class_url = class_url;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getSubstance_name() {
        return substance_name;
    }

    public void setSubstance_name(String substance_name) {
        this.substance_name = substance_name;
    }

    public String getSubstance_times() {
        return substance_times;
    }

    public void setSubstance_times(String substance_times) {
        this.substance_times = substance_times;
    }
}
