/*
 * Carries one notice record as a mix of String, int and Object fields, each exposed through a
 * plain getter and setter with no checks. The int fields read 0 until they are set, so a caller
 * cannot tell an explicit 0 from a missing value.
 */
package com.seldania.bean;

public class NoticeBulletinModel {
    private String id;
    private int notice_type;
    private String notice_pro_id;
    private String notice_title;
    private String notice_pub_time;
    /**
     * Typed as Object, so it accepts any value. Callers of getDelete_time must check for null and
     * the runtime type before using the result.
     */
    private Object delete_time;
    private String notice_reader;
    /**
     * The accessors are getIsReader and setIsReader, so bean-style tools see an int property named
     * isReader, not a boolean.
     */
    private int isReader;
    private String url;
    private int status;
    private String pro_type;
    private String examination_type;
    private String examination_answers_id;
    /**
     * Here class_type is an int, while OnlinePartyClassModel keeps a field of the same name as a
     * String. Moving a value between the two needs Integer.parseInt in one direction and
     * String.valueOf in the other.
     */
    private int class_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_pro_id() {
        return notice_pro_id;
    }

    public void setNotice_pro_id(String notice_pro_id) {
        this.notice_pro_id = notice_pro_id;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_pub_time() {
        return notice_pub_time;
    }

    public void setNotice_pub_time(String notice_pub_time) {
        this.notice_pub_time = notice_pub_time;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public String getNotice_reader() {
        return notice_reader;
    }

    public void setNotice_reader(String notice_reader) {
        this.notice_reader = notice_reader;
    }

    public int getIsReader() {
        return isReader;
    }

    public void setIsReader(int isReader) {
        this.isReader = isReader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPro_type() {
        return pro_type;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public String getExamination_type() {
        return examination_type;
    }

    public void setExamination_type(String examination_type) {
        this.examination_type = examination_type;
    }

    public String getExamination_answers_id() {
        return examination_answers_id;
    }

    public void setExamination_answers_id(String examination_answers_id) {
        this.examination_answers_id = examination_answers_id;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }
}
