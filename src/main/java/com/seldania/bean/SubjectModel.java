package com.seldania.bean;

import java.util.List;

/**
 * 考试题目（/api/Examinations/QuestionsList 的每一项）；answer 和 isRight 是本地答题状态
 */
public class SubjectModel {
    private String id;
    private int score;
    private int question_type;
    private String question_title;
    private String question_option_a;
    private String question_option_b;
    private String question_option_c;
    private String question_option_d;
    private String question_option_e;
    private List<String> question_answer;
    private List<String> answer;
    private boolean isRight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_option_a() {
        return question_option_a;
    }

    public void setQuestion_option_a(String question_option_a) {
        this.question_option_a = question_option_a;
    }

    public String getQuestion_option_b() {
        return question_option_b;
    }

    public void setQuestion_option_b(String question_option_b) {
        this.question_option_b = question_option_b;
    }

    public String getQuestion_option_c() {
        return question_option_c;
    }

    public void setQuestion_option_c(String question_option_c) {
        this.question_option_c = question_option_c;
    }

    public String getQuestion_option_d() {
        return question_option_d;
    }

    public void setQuestion_option_d(String question_option_d) {
        this.question_option_d = question_option_d;
    }

    public String getQuestion_option_e() {
        return question_option_e;
    }

    public void setQuestion_option_e(String question_option_e) {
        this.question_option_e = question_option_e;
    }

    public List<String> getQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(List<String> question_answer) {
        this.question_answer = question_answer;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        this.isRight = right;
    }
}
