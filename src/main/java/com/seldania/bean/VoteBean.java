package com.seldania.bean;

import java.util.List;

/**
 * 投票（/api/questionnaires/listVotings 的 data）
 */
public class VoteBean {
    private Questionnaires questionnaires;
    private List<ListBean> list;

    public Questionnaires getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(Questionnaires questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class Questionnaires {
        private String id;
        private String questionnaire_title;
        private String questionnaire_des;
        private String questionnaire_end_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionnaire_title() {
            return questionnaire_title;
        }

        public void setQuestionnaire_title(String questionnaire_title) {
            this.questionnaire_title = questionnaire_title;
        }

        public String getQuestionnaire_des() {
            return questionnaire_des;
        }

        public void setQuestionnaire_des(String questionnaire_des) {
            this.questionnaire_des = questionnaire_des;
        }

        public String getQuestionnaire_end_time() {
            return questionnaire_end_time;
        }

        public void setQuestionnaire_end_time(String questionnaire_end_time) {
            this.questionnaire_end_time = questionnaire_end_time;
        }
    }

    public static class ListBean {
        private String id;
        private String voting_name;
        private String voting_picture;
        private String voting_department;
        private String voting_introuce;
        private String voting_num;
        private int isvoting;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVoting_name() {
            return voting_name;
        }

        public void setVoting_name(String voting_name) {
            this.voting_name = voting_name;
        }

        public String getVoting_picture() {
            return voting_picture;
        }

        public void setVoting_picture(String voting_picture) {
            this.voting_picture = voting_picture;
        }

        public String getVoting_department() {
            return voting_department;
        }

        public void setVoting_department(String voting_department) {
            this.voting_department = voting_department;
        }

        public String getVoting_introuce() {
            return voting_introuce;
        }

        public void setVoting_introuce(String voting_introuce) {
            this.voting_introuce = voting_introuce;
        }

        public String getVoting_num() {
            return voting_num;
        }

        public void setVoting_num(String voting_num) {
            this.voting_num = voting_num;
        }

        public int getIsvoting() {
            return isvoting;
        }

        public void setIsvoting(int isvoting) {
            this.isvoting = isvoting;
        }
    }
}
