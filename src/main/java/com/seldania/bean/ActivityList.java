/*
 * Holds one page of activity summaries: paging numbers plus the DataBean rows for that page. The
 * class only stores what it is given. It does not compute last_page from total and per_page, and
 * it does not check that current_page lies within range or that data holds at most per_page rows.
 * Each DataBean is a flat summary that resembles ActivityBean, but several shared field names have
 * different types and there is no sign-up list.
 */
package com.seldania.bean;

import java.util.List;

public class ActivityList {


    /**
     * total : 总共多少条信息
     * per_page : 每页几条
     * current_page : 当前页
     * last_page : 最后一页
     */

    private int total;
    private int per_page;
    private int current_page;
    private int last_page;
    /**
     * Rows of the current page, null until setData runs. For example, a total of 45 with per_page
     * 10 would match last_page 5, but any combination is accepted.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    /**
     * Returns the stored list itself, so callers that modify it modify this page.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference without copying or checking its size against per_page.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so each row exists independently of any ActivityList instance.
     */
    public static class DataBean {

        private String id;
        private String activity_title;
        private int activity_type;
        private int activity_isofficial;
        /**
         * Times are strings and are never parsed or compared.
         */
        private String activity_start_time;
        private String activity_end_time;
        private String activity_pub_time;
        private String activity_contacts_name;
        private String activity_contacts_tel;
        private String activity_address;
        /**
         * An int here, while ActivityBean keeps activity_organization_id as a String. Code that
         * copies between them must convert.
         */
        private int activity_organization_id;
        private int activity_user_id;
        private String activity_m_picture;
        /**
         * A single String here, while ActivityBean holds a List of strings under the same name.
         */
        private String activity_picture;
        private int tag_id;
        private String activity_introduce;
        private int activity_integral;
        private String activity_integral_user;
        private String activity_evaluate;
        private int activity_status;
        /**
         * Declared as Object, so callers must inspect its runtime type before use.
         */
        private Object delete_time;
        /**
         * Its accessors are getTagTittle and setTagTittle, matching the field's spelling.
         * ActivityBean instead has a tag_title field.
         */
        private String tagTittle;
        /**
         * Stored as a raw string with no format check.
         */
        private String tagColor;
        private String pic;
        /**
         * Plain int, 0 until set, with no range enforced.
         */
        private int status;
        /**
         * An int here, whereas ActivityBean keeps SignUpNum, capitalised, as a String.
         */
        private int signUpNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getActivity_isofficial() {
            return activity_isofficial;
        }

        public void setActivity_isofficial(int activity_isofficial) {
            this.activity_isofficial = activity_isofficial;
        }

        public String getActivity_start_time() {
            return activity_start_time;
        }

        public void setActivity_start_time(String activity_start_time) {
            this.activity_start_time = activity_start_time;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public String getActivity_pub_time() {
            return activity_pub_time;
        }

        public void setActivity_pub_time(String activity_pub_time) {
            this.activity_pub_time = activity_pub_time;
        }

        public String getActivity_contacts_name() {
            return activity_contacts_name;
        }

        public void setActivity_contacts_name(String activity_contacts_name) {
            this.activity_contacts_name = activity_contacts_name;
        }

        public String getActivity_contacts_tel() {
            return activity_contacts_tel;
        }

        public void setActivity_contacts_tel(String activity_contacts_tel) {
            this.activity_contacts_tel = activity_contacts_tel;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public int getActivity_organization_id() {
            return activity_organization_id;
        }

        public void setActivity_organization_id(int activity_organization_id) {
            this.activity_organization_id = activity_organization_id;
        }

        public int getActivity_user_id() {
            return activity_user_id;
        }

        public void setActivity_user_id(int activity_user_id) {
            this.activity_user_id = activity_user_id;
        }

        public String getActivity_m_picture() {
            return activity_m_picture;
        }

        public void setActivity_m_picture(String activity_m_picture) {
            this.activity_m_picture = activity_m_picture;
        }

        /**
         * Returns the single string as stored. Any splitting into several pictures happens outside
         * this class, if at all.
         */
        public String getActivity_picture() {
            return activity_picture;
        }

        public void setActivity_picture(String activity_picture) {
            this.activity_picture = activity_picture;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getActivity_introduce() {
            return activity_introduce;
        }

        public void setActivity_introduce(String activity_introduce) {
            this.activity_introduce = activity_introduce;
        }

        public int getActivity_integral() {
            return activity_integral;
        }

        public void setActivity_integral(int activity_integral) {
            this.activity_integral = activity_integral;
        }

        public String getActivity_integral_user() {
            return activity_integral_user;
        }

        public void setActivity_integral_user(String activity_integral_user) {
            this.activity_integral_user = activity_integral_user;
        }

        public String getActivity_evaluate() {
            return activity_evaluate;
        }

        public void setActivity_evaluate(String activity_evaluate) {
            this.activity_evaluate = activity_evaluate;
        }

        public int getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        /**
         * May return null or an object of any class.
         */
        public Object getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(Object delete_time) {
            this.delete_time = delete_time;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTagTittle() {
            return tagTittle;
        }

        public void setTagTittle(String tagTittle) {
            this.tagTittle = tagTittle;
        }

        public String getTagColor() {
            return tagColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }


        /**
         * Returns 0 both when never set and when set to 0.
         */
        public int getSignUpNum() {
            return signUpNum;
        }

        public void setSignUpNum(int signUpNum) {
            this.signUpNum = signUpNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
