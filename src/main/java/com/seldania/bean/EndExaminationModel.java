/*
 * Holds the result of one past examination: per-question wrong flags, the examination details, and
 * the user's answer time and score. Nothing is computed here. Each field is set through its setter
 * and read back unchanged, and a field never set reads as null.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 往期考试详情（/api/Examinations/pastExaminationDetail 的 data）
 */
public class EndExaminationModel {
    /**
     * One entry per question that carries a wrong flag. The list is null until set, so callers
     * should check it before iterating.
     */
    private List<Examination_wrong> examination_wrong;
    private ExaminationDetailsModle examinations;
    /**
     * Answer time and score are kept as strings, so any arithmetic or comparison on them needs
     * parsing first.
     */
    private String examination_user_answer_time;
    private String examination_user_score;

    public List<Examination_wrong> getExamination_wrong() {
        return examination_wrong;
    }

    public void setExamination_wrong(List<Examination_wrong> examination_wrong) {
        this.examination_wrong = examination_wrong;
    }

    public ExaminationDetailsModle getExaminations() {
        return examinations;
    }

    public void setExaminations(ExaminationDetailsModle examinations) {
        this.examinations = examinations;
    }

    public String getExamination_user_answer_time() {
        return examination_user_answer_time;
    }

    public void setExamination_user_answer_time(String examination_user_answer_time) {
        this.examination_user_answer_time = examination_user_answer_time;
    }

    public String getExamination_user_score() {
        return examination_user_score;
    }

    public void setExamination_user_score(String examination_user_score) {
        this.examination_user_score = examination_user_score;
    }

    /**
     * Pairs a question id with its wrong flag. The flag is a String, not a boolean, so any test on
     * it is a string comparison.
     */
    public static class Examination_wrong {
        private String question_id;
        private String is_wrong;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getIs_wrong() {
            return is_wrong;
        }

        public void setIs_wrong(String is_wrong) {
            this.is_wrong = is_wrong;
        }
    }
}
