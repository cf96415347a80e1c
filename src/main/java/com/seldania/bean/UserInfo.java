package com.seldania.bean;

/**
 * 用户信息（登录和 /api/center/getUser 的 data），党员信息在 party_member
 */
public class UserInfo {
    private String id;
    private String user_token;
    private String user_name;
    private String user_tel;
    private String user_birthday;
    private String user_idcard;
    private String user_province;
    private String user_city;
    private String user_area;
    private String user_address;
    private String user_picture;
    private int user_ismember;
    private Party_member party_member;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_province() {
        return user_province;
    }

    public void setUser_province(String user_province) {
        this.user_province = user_province;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_area() {
        return user_area;
    }

    public void setUser_area(String user_area) {
        this.user_area = user_area;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public void setUser_picture(String user_picture) {
        this.user_picture = user_picture;
    }

    public int getUser_ismember() {
        return user_ismember;
    }

    public void setUser_ismember(int user_ismember) {
        this.user_ismember = user_ismember;
    }

    public Party_member getParty_member() {
        return party_member;
    }

    public void setParty_member(Party_member party_member) {
        this.party_member = party_member;
    }

    public static class Party_member {
        private String party_organization_id;
        private String organization_name;
        private int party_state;
        private String party_duty;
        private String party_picture;
        private String party_apply_time;
        private String party_native_place;
        private String party_education;
        private String party_major;
        private String party_graduated;
        private String party_qq;
        private String party_wechat;

        public String getParty_organization_id() {
            return party_organization_id;
        }

        public void setParty_organization_id(String party_organization_id) {
            this.party_organization_id = party_organization_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public int getParty_state() {
            return party_state;
        }

        public void setParty_state(int party_state) {
            this.party_state = party_state;
        }

        public String getParty_duty() {
            return party_duty;
        }

        public void setParty_duty(String party_duty) {
            this.party_duty = party_duty;
        }

        public String getParty_picture() {
            return party_picture;
        }

        public void setParty_picture(String party_picture) {
            this.party_picture = party_picture;
        }

        public String getParty_apply_time() {
            return party_apply_time;
        }

        public void setParty_apply_time(String party_apply_time) {
            this.party_apply_time = party_apply_time;
        }

        public String getParty_native_place() {
            return party_native_place;
        }

        public void setParty_native_place(String party_native_place) {
            this.party_native_place = party_native_place;
        }

        public String getParty_education() {
            return party_education;
        }

        public void setParty_education(String party_education) {
            this.party_education = party_education;
        }

        public String getParty_major() {
            return party_major;
        }

        public void setParty_major(String party_major) {
            this.party_major = party_major;
        }

        public String getParty_graduated() {
            return party_graduated;
        }

        public void setParty_graduated(String party_graduated) {
            this.party_graduated = party_graduated;
        }

        public String getParty_qq() {
            return party_qq;
        }

        public void setParty_qq(String party_qq) {
            this.party_qq = party_qq;
        }

        public String getParty_wechat() {
            return party_wechat;
        }

        public void setParty_wechat(String party_wechat) {
            this.party_wechat = party_wechat;
        }
    }
}
