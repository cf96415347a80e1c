/*
 * Holds one record of plain values plus a list of nested Second_tags entries, and has no logic
 * beyond storing and returning them. Every scalar field is a String, so scores, times and counts
 * go in and come out as text, and any parsing happens in callers. A new instance returns null from
 * every getter, including the list.
 */
package com.seldania.bean;

import java.util.List;

public class MedicalInsuranceModel {
    private String grade;
    /**
     * Stored as text like the other scalars. A value such as "85" must be parsed before any
     * numeric comparison, and a non-numeric value only fails at that point.
     */
    private String question_f_score;
    private String question_f_hand_time;
    private String question_f_pictrue;
    private String question_f_address;
    private String id;
    private String question_f_name;
    private String user_num;

    /**
     * Stays null until setSecond_tags is called, so callers that iterate must handle null as well
     * as an empty list.
     */
    private List<Second_tags> second_tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_f_name() {
        return question_f_name;
    }

    public void setQuestion_f_name(String question_f_name) {
        this.question_f_name = question_f_name;
    }

    public String getQuestion_f_address() {
        return question_f_address;
    }

    public void setQuestion_f_address(String question_f_address) {
        this.question_f_address = question_f_address;
    }

    public String getQuestion_f_hand_time() {
        return question_f_hand_time;
    }

    public void setQuestion_f_hand_time(String question_f_hand_time) {
        this.question_f_hand_time = question_f_hand_time;
    }

    public String getQuestion_f_pictrue() {
        return question_f_pictrue;
    }

    public void setQuestion_f_pictrue(String question_f_pictrue) {
        this.question_f_pictrue = question_f_pictrue;
    }

    public String getQuestion_f_score() {
        return question_f_score;
    }

    public void setQuestion_f_score(String question_f_score) {
        this.question_f_score = question_f_score;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<Second_tags> getSecond_tags() {
        return second_tags;
    }

    /**
     * Stores the given list reference without copying it, so later additions or removals on the
     * caller's list show through getSecond_tags.
     */
    public void setSecond_tags(List<Second_tags> second_tags) {
        this.second_tags = second_tags;
    }

    /**
     * Static nested, so it can be created without a MedicalInsuranceModel instance. Its
     * first_tags_id is a plain String that nothing here checks against the outer id.
     */
    public static class Second_tags {
        private String question_s_type;
        private String first_tags_id;
        private String id;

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

        public String getQuestion_s_type() {
            return question_s_type;
        }

        public void setQuestion_s_type(String question_s_type) {
            this.question_s_type = question_s_type;
        }
    }
}
