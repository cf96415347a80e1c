/*
 * Holds one booking-consulting entry together with a summary of its user and a single reply. All
 * of it is mutable state behind getter and setter pairs, with no logic. Every scalar, including
 * ids, flags and times, is kept as a String, so no parsing or range check happens here. The nested
 * User and Bookings_reply objects stay null until their setters run. Its fields match
 * AnswerQuestionsModel, except that a reply object takes the place of the second-tag object.
 */
package com.seldania.bean;

import java.util.List;

public class AnswerQuestionsDetailsModel {

    /**
     * Ids are Strings, so comparing them means string equality: "7" and "07" count as different.
     */
    private String id;
    private String first_tags_id;
    private String second_tags_id;
    private String user_id;
    private String booking_consulting_name;
    private String booking_consulting_tel;
    /**
     * An unparsed time string.
     */
    private String booking_consulting_pub_time;
    private String booking_consulting_des;
    private String booking_consulting_email;
    /**
     * Flag-like values are Strings rather than ints or booleans. A check against "1" would not
     * match "01" or " 1".
     */
    private String booking_consulting_isopen;
    private String booking_consulting_title;
    private String booking_consulting_returned;
    private String booking_consulting_type;
    /**
     * A String here, while ActivityBean types its delete_time as Object.
     */
    private String delete_time;
    /**
     * Null until setUser is called, so reading its fields needs a null check first.
     */
    private User user;
    /**
     * Holds at most one reply, not a list.
     */
    private Bookings_reply bookings_reply;
    /**
     * A list of strings, null until set.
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
     * Returns the stored list itself, so changes through it alter this model.
     */
    public List<String> getBooking_consulting_picture() {
        return booking_consulting_picture;
    }

    /**
     * Keeps the caller's list reference without copying it.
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

    /**
     * May return null when no user was set.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * May return null when no reply was set.
     */
    public Bookings_reply getBookings_reply() {
        return bookings_reply;
    }

    public void setBookings_reply(Bookings_reply bookings_reply) {
        this.bookings_reply = bookings_reply;
    }

    /**
     * A separate class from AnswerQuestionsModel.User even though the fields are identical. Java
     * will not let one be assigned to the other without copying field by field.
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
     * Static nested holder for one reply. Nothing checks that its booking_counseling_id equals the
     * outer id.
     */
    public static class Bookings_reply {

        private String id;
        /**
         * A String with no link enforced to any other field.
         */
        private String booking_counseling_id;
        private String reply_content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBooking_counseling_id() {
            return booking_counseling_id;
        }

        public void setBooking_counseling_id(String booking_counseling_id) {
            this.booking_counseling_id = booking_counseling_id;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }
    }
}
