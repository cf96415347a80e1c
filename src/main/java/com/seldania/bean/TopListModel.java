package com.seldania.bean;

/**
 * 考试排行（/api/Examinations/scholarList 的每一项）
 */
public class TopListModel {
    private UserInfo user;
    private String examination_pub_time;
    private String examination_user_score;
    private String examination_user_answer_time;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getExamination_pub_time() {
        return examination_pub_time;
    }

    public void setExamination_pub_time(String examination_pub_time) {
        this.examination_pub_time = examination_pub_time;
    }

    public String getExamination_user_score() {
        return examination_user_score;
    }

    public void setExamination_user_score(String examination_user_score) {
        this.examination_user_score = examination_user_score;
    }

    public String getExamination_user_answer_time() {
        return examination_user_answer_time;
    }

    public void setExamination_user_answer_time(String examination_user_answer_time) {
        this.examination_user_answer_time = examination_user_answer_time;
    }
}
