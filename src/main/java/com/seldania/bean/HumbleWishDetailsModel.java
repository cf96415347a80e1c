/*
 * Holds one wish record with its submitter and claim details. It adds six user and organization
 * fields that HumbleWishModel does not have, for nineteen in all. Every member is a plain field
 * with a getter and setter and no logic.
 */
package com.seldania.bean;

//微心愿实体类及字段
public class HumbleWishDetailsModel {
	private String id;//ID
	private String wish_pub_time;//发布时间
	private String wish_name;//名字
	private String wish_tel;//手机号
	private String wish_address;//详细地址
	private String wish_claim_user_id;//认领用户ID
	private String wish_user_id;//提交用户ID
	/**
	 * Claim and review status are strings rather than ints, so a check against the listed codes
	 * must compare text, for example "1" rather than 1.
	 */
	private String wish_claim_status;// 认领状态 0 未 1 已
	private String wish_introduce;//心愿简介
	private String wish_user_wish;//心愿内容
	private String wish_status;//审核状态 1审核中 2正常 3关闭
    /**
     * Typed as Object, unlike the String in HumbleWishModel, so it can hold null, a string or any
     * other value without a cast. Callers must check its runtime type before treating it as text.
     */
    private Object delete_time;//删除时间
	/**
	 * The read flag is a string too. Nothing ties it to wish_status or wish_claim_status, so any
	 * combination can be stored.
	 */
	private String wish_isread;//是否已读 1未读 2已读
	/**
	 * The six uncommented fields from here down carry user and organization data. The class sets
	 * them independently of wish_user_id and wish_claim_user_id, so nothing keeps them in step.
	 */
	private String user_name;
	private String party_state;
	private String party_identity;
	private String organization_name;
	private String user_picture;
	private String user_organization_id;
	/**
	 * Accessors for the six extra fields come before those of the wish fields; declaration order
	 * has no effect on how any accessor behaves.
	 */
	public String getUser_organization_id() {
		return user_organization_id;
	}
	public void setUser_organization_id(String user_organization_id) {
		this.user_organization_id = user_organization_id;
	}
	public String getUser_picture() {
		return user_picture;
	}
	public void setUser_picture(String user_picture) {
		this.user_picture = user_picture;
	}
	public String getOrganization_name() {
		return organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}
	public String getParty_identity() {
		return party_identity;
	}
	public void setParty_identity(String party_identity) {
		this.party_identity = party_identity;
	}
	public String getParty_state() {
		return party_state;
	}
	public void setParty_state(String party_state) {
		this.party_state = party_state;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWish_pub_time() {
		return wish_pub_time;
	}
	public void setWish_pub_time(String wish_pub_time) {
		this.wish_pub_time = wish_pub_time;
	}
	public String getWish_name() {
		return wish_name;
	}
	public void setWish_name(String wish_name) {
		this.wish_name = wish_name;
	}
	public String getWish_tel() {
		return wish_tel;
	}
	public void setWish_tel(String wish_tel) {
		this.wish_tel = wish_tel;
	}
	public String getWish_address() {
		return wish_address;
	}
	public void setWish_address(String wish_address) {
		this.wish_address = wish_address;
	}
	public String getWish_claim_user_id() {
		return wish_claim_user_id;
	}
	public void setWish_claim_user_id(String wish_claim_user_id) {
		this.wish_claim_user_id = wish_claim_user_id;
	}
	public String getWish_user_id() {
		return wish_user_id;
	}
	public void setWish_user_id(String wish_user_id) {
		this.wish_user_id = wish_user_id;
	}
	public String getWish_claim_status() {
		return wish_claim_status;
	}
	public void setWish_claim_status(String wish_claim_status) {
		this.wish_claim_status = wish_claim_status;
	}
	public String getWish_introduce() {
		return wish_introduce;
	}
	public void setWish_introduce(String wish_introduce) {
		this.wish_introduce = wish_introduce;
	}
	public String getWish_user_wish() {
		return wish_user_wish;
	}
	public void setWish_user_wish(String wish_user_wish) {
		this.wish_user_wish = wish_user_wish;
	}
	public String getWish_status() {
		return wish_status;
	}
	public void setWish_status(String wish_status) {
		this.wish_status = wish_status;
	}
	public Object getDelete_time() {
		return delete_time;
	}
	public void setDelete_time(Object delete_time) {
		this.delete_time = delete_time;
	}
	public String getWish_isread() {
		return wish_isread;
	}
	public void setWish_isread(String wish_isread) {
		this.wish_isread = wish_isread;
	}
	
}
