package com.seldania.bean;

import java.util.List;

/**
 * 问卷列表（/api/questionnaires/listQuestionnaire 整个返回）
 */
public class ResearchBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean extends VoteBean.Questionnaires {
            private int questionnaire_type;

            public int getQuestionnaire_type() {
                return questionnaire_type;
            }

            public void setQuestionnaire_type(int questionnaire_type) {
                this.questionnaire_type = questionnaire_type;
            }
        }
    }
}
