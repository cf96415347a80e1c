/*
 * Models a person record that nests a membership record, which in turn nests an organization
 * record: PartyMemberBean holds a MemberBean in partyMember, and MemberBean holds an
 * OrganizationBean in organization. All three are plain data holders whose getters and setters
 * store and return references with no checks or derived values. Any level can be null. For
 * example, getPartyMember().getOrganization().getOrganization_name() throws NullPointerException
 * if either partyMember or organization was never set.
 */
package com.seldania.bean;

public class PartyMemberBean {
    private String id;
    private String user_name;
    private String user_birthday;
    private String user_picture;
    private String user_tel;
    /**
     * Declared as Object, so it accepts any value. Code reading it must test for null and cast to
     * the type it expects.
     */
    private Object user_token;
    /**
     * An int with no range check, so any int passed to setUser_sex is stored as is. An instance
     * that is never given a value reports 0.
     */
    private int user_sex;
    private String user_idcard;
    private String user_province;
    private String user_city;
    private String user_pub_time;
    /**
     * Held as an int rather than a boolean, and this class does not restrict it to particular
     * values. The same applies to user_ismember below.
     */
    private int user_isfrozen;
    private int user_ismember;
    /**
     * This counter and user_integral_volunteer are separate ints with no link between them. Each
     * setter replaces the old value rather than adding to it, so the caller must read, add and
     * write back. For example, setUser_integral(getUser_integral() + 5) turns 10 into 15, and a
     * sum past 2147483647 wraps to a negative number.
     */
    private int user_integral;
    private int user_integral_volunteer;
    /**
     * Declared as Object, so callers must check for null and the runtime type before using what
     * getDelete_time returns.
     */
    private Object delete_time;

    /**
     * Stays null until setPartyMember is called. The object is held by reference, so edits made
     * through getPartyMember() change what this instance returns.
     */
    private MemberBean partyMember;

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

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public void setUser_picture(String user_picture) {
        this.user_picture = user_picture;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public Object getUser_token() {
        return user_token;
    }

    public void setUser_token(Object user_token) {
        this.user_token = user_token;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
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

    public String getUser_pub_time() {
        return user_pub_time;
    }

    public void setUser_pub_time(String user_pub_time) {
        this.user_pub_time = user_pub_time;
    }

    public int getUser_isfrozen() {
        return user_isfrozen;
    }

    public void setUser_isfrozen(int user_isfrozen) {
        this.user_isfrozen = user_isfrozen;
    }

    public int getUser_ismember() {
        return user_ismember;
    }

    public void setUser_ismember(int user_ismember) {
        this.user_ismember = user_ismember;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public int getUser_integral_volunteer() {
        return user_integral_volunteer;
    }

    public void setUser_integral_volunteer(int user_integral_volunteer) {
        this.user_integral_volunteer = user_integral_volunteer;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public MemberBean getPartyMember() {
        return partyMember;
    }

    public void setPartyMember(MemberBean partyMember) {
        this.partyMember = partyMember;
    }

    /**
     * Static nested, so instances can be created on their own as new PartyMemberBean.MemberBean()
     * and shared between outer objects. Its user_id is a separate String that nothing here
     * compares with the outer id.
     */
    public static class MemberBean {
        private String id;
        private String user_id;
        private String party_picture;
        private String party_wechat;
        private String party_qq;
        /**
         * Stored as an int while party_graduated and party_major are text. This class attaches no
         * meaning to particular values, and an unset value reads 0.
         */
        private int party_education;
        private String party_graduated;
        private String party_major;
        private String party_native_place;
        /**
         * Kept separately from the nested organization object. Nothing keeps this String equal to
         * organization.getId(), so code that reads both has to choose which one it uses.
         */
        private String party_organization_id;
        private String party_duty;
        /**
         * An int that reads 0 until set and is not limited to any set of values here.
         */
        private int party_state;
        /**
         * This and the other three time fields are text with no format enforced. Comparing or
         * ordering them needs parsing, unless every writer uses a format that sorts correctly as
         * text.
         */
        private String party_apply_time;
        private String party_join_time;
        private String party_pub_time;
        private String party_auditing_time;

        /**
         * Stays null until setOrganization is called. The reference is stored as given, so the
         * same OrganizationBean may be shared by several MemberBean instances.
         */
        private OrganizationBean organization;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getParty_picture() {
            return party_picture;
        }

        public void setParty_picture(String party_picture) {
            this.party_picture = party_picture;
        }

        public String getParty_wechat() {
            return party_wechat;
        }

        public void setParty_wechat(String party_wechat) {
            this.party_wechat = party_wechat;
        }

        public String getParty_qq() {
            return party_qq;
        }

        public void setParty_qq(String party_qq) {
            this.party_qq = party_qq;
        }

        public int getParty_education() {
            return party_education;
        }

        public void setParty_education(int party_education) {
            this.party_education = party_education;
        }

        public String getParty_graduated() {
            return party_graduated;
        }

        public void setParty_graduated(String party_graduated) {
            this.party_graduated = party_graduated;
        }

        public String getParty_major() {
            return party_major;
        }

        public void setParty_major(String party_major) {
            this.party_major = party_major;
        }

        public String getParty_native_place() {
            return party_native_place;
        }

        public void setParty_native_place(String party_native_place) {
            this.party_native_place = party_native_place;
        }

        public String getParty_organization_id() {
            return party_organization_id;
        }

        public void setParty_organization_id(String party_organization_id) {
            this.party_organization_id = party_organization_id;
        }

        public String getParty_duty() {
            return party_duty;
        }

        public void setParty_duty(String party_duty) {
            this.party_duty = party_duty;
        }

        public int getParty_state() {
            return party_state;
        }

        public void setParty_state(int party_state) {
            this.party_state = party_state;
        }

        public String getParty_apply_time() {
            return party_apply_time;
        }

        public void setParty_apply_time(String party_apply_time) {
            this.party_apply_time = party_apply_time;
        }

        public String getParty_join_time() {
            return party_join_time;
        }

        public void setParty_join_time(String party_join_time) {
            this.party_join_time = party_join_time;
        }

        public String getParty_pub_time() {
            return party_pub_time;
        }

        public void setParty_pub_time(String party_pub_time) {
            this.party_pub_time = party_pub_time;
        }

        public String getParty_auditing_time() {
            return party_auditing_time;
        }

        public void setParty_auditing_time(String party_auditing_time) {
            this.party_auditing_time = party_auditing_time;
        }

        public OrganizationBean getOrganization() {
            return organization;
        }

        public void setOrganization(OrganizationBean organization) {
            this.organization = organization;
        }

        /**
         * Has eleven fields with the same names and types as the first eleven in
         * OrganizationTreeBean, without path, party_members_count and _child. The two are
         * unrelated classes, so moving data between them means copying field by field.
         */
        public static class OrganizationBean {
            private String id;
            private String organization_name;
            /**
             * Here the id and parent id are Strings, whereas OrganizationDetailsModel uses int for
             * the same names. A value such as "12" must be parsed to move between the two.
             */
            private String organization_parent_id;
            private String organization_address;
            private String organization_longitude;
            private String organization_latitude;
            private String organization_introduce;
            private String organization_level;
            private String organization_pub_time;
            private String organization_integral;
            /**
             * Declared as Object like the outer delete_time, so readers must check for null and
             * the runtime type.
             */
            private Object delete_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrganization_name() {
                return organization_name;
            }

            public void setOrganization_name(String organization_name) {
                this.organization_name = organization_name;
            }

            public String getOrganization_parent_id() {
                return organization_parent_id;
            }

            public void setOrganization_parent_id(String organization_parent_id) {
                this.organization_parent_id = organization_parent_id;
            }

            public String getOrganization_address() {
                return organization_address;
            }

            public void setOrganization_address(String organization_address) {
                this.organization_address = organization_address;
            }

            public String getOrganization_longitude() {
                return organization_longitude;
            }

            public void setOrganization_longitude(String organization_longitude) {
                this.organization_longitude = organization_longitude;
            }

            public String getOrganization_latitude() {
                return organization_latitude;
            }

            public void setOrganization_latitude(String organization_latitude) {
                this.organization_latitude = organization_latitude;
            }

            public String getOrganization_introduce() {
                return organization_introduce;
            }

            public void setOrganization_introduce(String organization_introduce) {
                this.organization_introduce = organization_introduce;
            }

            public String getOrganization_level() {
                return organization_level;
            }

            public void setOrganization_level(String organization_level) {
                this.organization_level = organization_level;
            }

            public String getOrganization_pub_time() {
                return organization_pub_time;
            }

            public void setOrganization_pub_time(String organization_pub_time) {
                this.organization_pub_time = organization_pub_time;
            }

            public String getOrganization_integral() {
                return organization_integral;
            }

            public void setOrganization_integral(String organization_integral) {
                this.organization_integral = organization_integral;
            }

            public Object getDelete_time() {
                return delete_time;
            }

            public void setDelete_time(Object delete_time) {
                this.delete_time = delete_time;
            }
        }
    }
}
