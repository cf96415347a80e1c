/*
 * Holds one activity record and the sign-up entries attached to it. The state is mutable and
 * exposed through one getter and setter pair per field, with no logic, validation or derived
 * values. Nothing is checked between fields, so start and end times, counts and ids are stored
 * exactly as they are given. The nested SignUpBean type describes each element of the signUp list.
 * Int fields read 0 and reference fields read null until their setters run.
 */
package com.seldania.bean;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its Java default.
 */
public class ActivityBean {

    private String id;
    private String activity_title;
    /**
     * Held as a plain int. The values it may take are not limited here.
     */
    private int activity_type;
    private int activity_isofficial;
    /**
     * Times are kept as strings and never parsed. Nothing checks that the end time comes after the
     * start time.
     */
    private String activity_start_time;
    private String activity_end_time;
    private String activity_pub_time;
    private String activity_contacts_name;
    private String activity_contacts_tel;
    private String activity_address;
    /**
     * A String here, while ActivityList.DataBean declares a field of the same name as an int.
     * Moving a value between the two types needs a conversion.
     */
    private String activity_organization_id;
    /**
     * Int, unlike the String ids used elsewhere in this class. Its default of 0 cannot be told
     * apart from an explicit 0.
     */
    private int activity_user_id;
    private String activity_m_picture;
    private int tag_id;
    private String activity_introduce;
    private int activity_integral;
    private String activity_integral_user;
    private String activity_evaluate;
    private int activity_status;
    /**
     * Typed as Object, so it accepts any value, including null. Readers must test its runtime type
     * before casting.
     */
    private Object delete_time;
    private String tag_title;
    /**
     * Starts with a capital letter, unlike its neighbours, and is a String. ActivityList.DataBean
     * keeps signUpNum as an int instead.
     */
    private String SignUpNum;
    private String pic;
    private int status;
    private String user_name;
    private String organization_name;
    /**
     * A list of strings here, whereas ActivityList.DataBean holds activity_picture as a single
     * String.
     */
    private List<String> activity_picture;
    /**
     * Null until setSignUp is called. A caller that iterates it must handle that case first.
     */
    private List<SignUpBean> signUp;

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

    public String getActivity_organization_id() {
        return activity_organization_id;
    }

    public void setActivity_organization_id(String activity_organization_id) {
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
     * Returns the stored list object itself, not a copy. Edits a caller makes to it change this
     * bean's state.
     */
    public List<String> getActivity_picture() {
        return activity_picture;
    }

    /**
     * Keeps the caller's reference without copying. Later changes to that list are visible through
     * getActivity_picture.
     */
    public void setActivity_picture(List<String> activity_picture) {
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
     * Returns whatever object was stored, or null. The static type gives callers no guarantee
     * about its class.
     */
    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public String getSignUpNum() {
        return SignUpNum;
    }

    public void setSignUpNum(String SignUpNum) {
        this.SignUpNum = SignUpNum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    /**
     * Hands back the same list instance that setSignUp stored, so adding or removing entries
     * through it mutates this bean.
     */
    public List<SignUpBean> getSignUp() {
        return signUp;
    }

    /**
     * Stores the reference as given. Passing null clears the sign-ups, and passing a shared list
     * makes this bean share it.
     */
    public void setSignUp(List<SignUpBean> signUp) {
        this.signUp = signUp;
    }


    /**
     * Static, so instances are created without any enclosing ActivityBean. The link to an activity
     * exists only through the activity_id string.
     */
    public static class SignUpBean {

        private String id;
        /**
         * Both ids are Strings, while ActivityBean keeps activity_user_id as an int. Matching them
         * requires a conversion.
         */
        private String activity_id;
        private String user_id;
        private String sign_up_name;
        private String sign_up_tel;
        private String sign_up_remarks;
        /**
         * Stored as an unparsed string, like the activity times.
         */
        private String sign_up_pub_time;
        /**
         * Plain int with no range check. It reads 0 until set.
         */
        private int sign_isread;
        /**
         * Same as sign_isread: an unchecked int defaulting to 0.
         */
        private int sign_isevaluate;
        private String sign_up_pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSign_up_name() {
            return sign_up_name;
        }

        public void setSign_up_name(String sign_up_name) {
            this.sign_up_name = sign_up_name;
        }

        public String getSign_up_tel() {
            return sign_up_tel;
        }

        public void setSign_up_tel(String sign_up_tel) {
            this.sign_up_tel = sign_up_tel;
        }

        public String getSign_up_remarks() {
            return sign_up_remarks;
        }

        public void setSign_up_remarks(String sign_up_remarks) {
            this.sign_up_remarks = sign_up_remarks;
        }

        public String getSign_up_pub_time() {
            return sign_up_pub_time;
        }

        public void setSign_up_pub_time(String sign_up_pub_time) {
            this.sign_up_pub_time = sign_up_pub_time;
        }

        public int getSign_isread() {
            return sign_isread;
        }

        public void setSign_isread(int sign_isread) {
            this.sign_isread = sign_isread;
        }

        public int getSign_isevaluate() {
            return sign_isevaluate;
        }

        public void setSign_isevaluate(int sign_isevaluate) {
            this.sign_isevaluate = sign_isevaluate;
        }

        public String getSign_up_pic() {
            return sign_up_pic;
        }

        public void setSign_up_pic(String sign_up_pic) {
            this.sign_up_pic = sign_up_pic;
        }
    }
}
