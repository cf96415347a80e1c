package com.seldania.bean;

import java.util.List;

/**
 * 调研问卷（/api/questionnaires/listResearchs 的 data），问卷信息同投票
 */
public class ServeyBean {
    private VoteBean.Questionnaires questionnaires;
    private List<ListBean> list;

    public VoteBean.Questionnaires getQuestionnaires() {
        return questionnaires;
    }

    public void setQuestionnaires(VoteBean.Questionnaires questionnaires) {
        this.questionnaires = questionnaires;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private int research_type;
        private String research_title;
        private String research_option_a;
        private String research_option_b;
        private String research_option_c;
        private String research_option_d;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getResearch_type() {
            return research_type;
        }

        public void setResearch_type(int research_type) {
            this.research_type = research_type;
        }

        public String getResearch_title() {
            return research_title;
        }

        public void setResearch_title(String research_title) {
            this.research_title = research_title;
        }

        public String getResearch_option_a() {
            return research_option_a;
        }

        public void setResearch_option_a(String research_option_a) {
            this.research_option_a = research_option_a;
        }

        public String getResearch_option_b() {
            return research_option_b;
        }

        public void setResearch_option_b(String research_option_b) {
            this.research_option_b = research_option_b;
        }

        public String getResearch_option_c() {
            return research_option_c;
        }

        public void setResearch_option_c(String research_option_c) {
            this.research_option_c = research_option_c;
        }

        public String getResearch_option_d() {
            return research_option_d;
        }

        public void setResearch_option_d(String research_option_d) {
            this.research_option_d = research_option_d;
        }
    }
}
