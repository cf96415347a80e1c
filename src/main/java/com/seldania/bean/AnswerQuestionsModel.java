/*
 * Holds one booking-consulting entry for listing, together with its user summary and its
 * second-level tag. The state is mutable and sits behind getter and setter pairs with no logic.
 * Every scalar, including ids, flags and times, is a String, so values are kept exactly as
 * received and never parsed. The nested User and Second_tags objects remain null until set. Its
 * fields match AnswerQuestionsDetailsModel, except that the tag object replaces the reply object.
 */
package com.seldania.bean;

import java.util.List;

public class AnswerQuestionsModel {

    private String id;
    /**
     * Both tag ids are Strings. second_tags_id is not checked against the id inside second_tags.
     */
    private String first_tags_id;
    private String second_tags_id;
    private String user_id;
    private String booking_consulting_name;
    private String booking_consulting_tel;
    /**
     * Kept as an unparsed string.
     */
    private String booking_consulting_pub_time;
    private String booking_consulting_des;
    private String booking_consulting_email;
    /**
     * Stored as Strings, so a test against "0" is a string comparison and an int 0 would not
     * match.
     */
    private String booking_consulting_isopen;
    private String booking_consulting_title;
    private String booking_consulting_returned;
    private String booking_consulting_type;
    /**
     * A String, null until set.
     */
    private String delete_time;
    /**
     * Null until setUser runs, so callers must check it before reading names or pictures.
     */
    private User user;
    /**
     * Holds one tag object, not a list, and is null when no tag was set.
     */
    private Second_tags second_tags;
    /**
     * A list of picture strings, null until set.
     */
    private List<String> booking_consulting_picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_tags_id() {
        return first_tags_id;
    }

    public void setFirst_tags_id(String first_tags_id) {
        this.first_tags_id = first_tags_id;
    }

    public String getSecond_tags_id() {
        return second_tags_id;
    }

    public void setSecond_tags_id(String second_tags_id) {
        this.second_tags_id = second_tags_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBooking_consulting_name() {
        return booking_consulting_name;
    }

    public void setBooking_consulting_name(String booking_consulting_name) {
        this.booking_consulting_name = booking_consulting_name;
    }

    public String getBooking_consulting_tel() {
        return booking_consulting_tel;
    }

    public void setBooking_consulting_tel(String booking_consulting_tel) {
        this.booking_consulting_tel = booking_consulting_tel;
    }

    public String getBooking_consulting_pub_time() {
        return booking_consulting_pub_time;
    }

    public void setBooking_consulting_pub_time(String booking_consulting_pub_time) {
        this.booking_consulting_pub_time = booking_consulting_pub_time;
    }

    public String getBooking_consulting_des() {
        return booking_consulting_des;
    }

    public void setBooking_consulting_des(String booking_consulting_des) {
        this.booking_consulting_des = booking_consulting_des;
    }

    /**
     * Returns the stored list itself, so a caller's edits reach this model.
     */
    public List<String> getBooking_consulting_picture() {
        return booking_consulting_picture;
    }

    /**
     * Keeps the reference as given, without copying.
     */
    public void setBooking_consulting_picture(List<String> booking_consulting_picture) {
        this.booking_consulting_picture = booking_consulting_picture;
    }

    public String getBooking_consulting_email() {
        return booking_consulting_email;
    }

    public void setBooking_consulting_email(String booking_consulting_email) {
        this.booking_consulting_email = booking_consulting_email;
    }

    public String getBooking_consulting_isopen() {
        return booking_consulting_isopen;
    }

    public void setBooking_consulting_isopen(String booking_consulting_isopen) {
        this.booking_consulting_isopen = booking_consulting_isopen;
    }

    public String getBooking_consulting_title() {
        return booking_consulting_title;
    }

    public void setBooking_consulting_title(String booking_consulting_title) {
        this.booking_consulting_title = booking_consulting_title;
    }

    public String getBooking_consulting_returned() {
        return booking_consulting_returned;
    }

    public void setBooking_consulting_returned(String booking_consulting_returned) {
        this.booking_consulting_returned = booking_consulting_returned;
    }

    public String getBooking_consulting_type() {
        return booking_consulting_type;
    }

    public void setBooking_consulting_type(String booking_consulting_type) {
        this.booking_consulting_type = booking_consulting_type;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns null when setSecond_tags was never called.
     */
    public Second_tags getSecond_tags() {
        return second_tags;
    }

    public void setSecond_tags(Second_tags second_tags) {
        this.second_tags = second_tags;
    }

    /**
     * A distinct type from AnswerQuestionsDetailsModel.User despite the same fields. Instances of
     * the two cannot be assigned to each other.
     */
    public static class User {

        private String id;
        private String user_name;
        private String user_picture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }
    }

    /**
     * Static nested holder for the tag's id, type text and colour text.
     */
    public static class Second_tags {

        private String id;
        private String question_s_type;
        /**
         * The colour is a raw string. No format such as a hex code is checked here.
         */
        private String question_s_color;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion_s_type() {
            return question_s_type;
        }

        public void setQuestion_s_type(String question_s_type) {
            this.question_s_type = question_s_type;
        }

        public String getQuestion_s_color() {
            return question_s_color;
        }

        public void setQuestion_s_color(String question_s_color) {
            this.question_s_color = question_s_color;
        }
    }
}
