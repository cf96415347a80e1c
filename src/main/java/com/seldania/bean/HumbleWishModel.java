/*
 * Holds one wish record as thirteen string fields, each with a plain getter and setter. The class
 * adds no checks, defaults or derived values, so unset fields read as null.
 */
package com.seldania.bean;

//微心愿实体类及字段
public class HumbleWishModel {
	private String id;//ID
	private String wish_pub_time;//发布时间
	private String wish_name;//名字
	/**
	 * Phone and address are free text with no format check, so empty or null values are stored as
	 * given.
	 */
	private String wish_tel;//手机号
	private String wish_address;//详细地址
	private String wish_claim_user_id;//认领用户ID
	/**
	 * The submitting user and the claiming user are separate ids. A null claim id with a claim
	 * status of "1" is not prevented here.
	 */
	private String wish_user_id;//提交用户ID
	/**
	 * Status codes are held as strings, so comparisons need text equality such as
	 * "1".equals(value), not ==, which compares references.
	 */
	private String wish_claim_status;// 认领状态 0 未 1 已
	private String wish_introduce;//心愿简介
	private String wish_user_wish;//心愿内容
	private String wish_status;//审核状态 1审核中 2正常 3关闭
	/**
	 * Here the delete time is a String, while HumbleWishDetailsModel keeps it as Object. Copying
	 * from that class into this one needs a cast or toString.
	 */
	private String delete_time;//删除时间
	private String wish_isread;//是否已读 1未读 2已读
	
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
	public String getDelete_time() {
		return delete_time;
	}
	public void setDelete_time(String delete_time) {
		this.delete_time = delete_time;
	}
	public String getWish_isread() {
		return wish_isread;
	}
	public void setWish_isread(String wish_isread) {
		this.wish_isread = wish_isread;
	}
	
}
