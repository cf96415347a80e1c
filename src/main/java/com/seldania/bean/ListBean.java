/*
 * Holds one level of an organization tree: the child organizations and the party members under it,
 * as two separate lists. Each member carries an id, a picture and a user record. Nothing here
 * merges the two lists or relates them.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 组织下的子组织和党员（/api/organizationstructures/list 的 data）
 */
public class ListBean {
    /**
     * Either list may be null when unset, and callers see an empty list and null as different
     * cases.
     */
    private List<OrganizationTreeBean> organization;
    private List<PartyMembersBean> partyMembers;

    public List<OrganizationTreeBean> getOrganization() {
        return organization;
    }

    public void setOrganization(List<OrganizationTreeBean> organization) {
        this.organization = organization;
    }

    public List<PartyMembersBean> getPartyMembers() {
        return partyMembers;
    }

    public void setPartyMembers(List<PartyMembersBean> partyMembers) {
        this.partyMembers = partyMembers;
    }

    public static class PartyMembersBean {
        private String id;
        /**
         * party_picture is a field of its own, apart from anything in user, and this class does
         * not reconcile the two.
         */
        private String party_picture;
        private UserInfo user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParty_picture() {
            return party_picture;
        }

        public void setParty_picture(String party_picture) {
            this.party_picture = party_picture;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }
    }
}
