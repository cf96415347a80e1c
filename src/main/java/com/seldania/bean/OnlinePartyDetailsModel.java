/*
 * Extends the course record of OnlinePartyClassModel with detail data: a total and a user count as
 * strings, a list of users, a list of class items, a self-info record and an inspiration record.
 * The nested types are plain holders. User and Inspiration reuse UserInfo and HaveThoughtsModel by
 * subclassing, so fields added to those classes show up here too.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 党课详情（/api/partyclasses/classDetails 的 data），课程字段同 OnlinePartyClassModel
 */
public class OnlinePartyDetailsModel extends OnlinePartyClassModel {
    /**
     * total and user_num are strings, so comparing them as numbers needs parsing first. As text,
     * "10" sorts before "9".
     */
    private String total;
    private String user_num;
    /**
     * Both lists read as null when unset, not as empty lists.
     */
    private List<User> user;
    private List<Classes> classes;
    private Self_info self_info;
    private Inspiration inspiration;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public List<Classes> getClasses() {
        return classes;
    }

    public void setClasses(List<Classes> classes) {
        this.classes = classes;
    }

    public Self_info getSelf_info() {
        return self_info;
    }

    public void setSelf_info(Self_info self_info) {
        this.self_info = self_info;
    }

    public Inspiration getInspiration() {
        return inspiration;
    }

    public void setInspiration(Inspiration inspiration) {
        this.inspiration = inspiration;
    }

    /**
     * Adds nothing to UserInfo. It only gives the user list its own element class.
     */
    public static class User extends UserInfo {
    }

    /**
     * One class item with an id, name, route and times, all strings. Times needs parsing before
     * any arithmetic.
     */
    public static class Classes {
        private String id;
        private String substance_name;
        private String substance_route;
        private String substance_times;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubstance_name() {
            return substance_name;
        }

        public void setSubstance_name(String substance_name) {
            this.substance_name = substance_name;
        }

        public String getSubstance_route() {
            return substance_route;
        }

        public void setSubstance_route(String substance_route) {
            this.substance_route = substance_route;
        }

        public String getSubstance_times() {
            return substance_times;
        }

        public void setSubstance_times(String substance_times) {
            this.substance_times = substance_times;
        }
    }

    /**
     * Holds an organization id, a name and a picture, apart from and unlinked to the entries in
     * the user list.
     */
    public static class Self_info {
        private String organization_id;
        private String user_name;
        private String user_picture;

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }
    }

    /**
     * Adds a lenth string to the fields of HaveThoughtsModel. Because it is a plain string,
     * nothing here keeps it in step with any other field.
     */
    public static class Inspiration extends HaveThoughtsModel {
        private String lenth;

        public String getLenth() {
            return lenth;
        }

        public void setLenth(String lenth) {
            this.lenth = lenth;
        }
    }
}
