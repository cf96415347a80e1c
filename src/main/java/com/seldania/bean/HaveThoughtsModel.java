/*
 * Holds one posted reflection: the id of the item it refers to, organization and user ids, its
 * content, and media link details. All eleven fields are set and read through plain accessors with
 * no logic between them.
 */
package com.seldania.bean;

public class HaveThoughtsModel {
	private String id;//ID
	private String meet_class_id;//会议&课堂表ID
	/**
	 * An int that defaults to 0 when unset; this class does not enforce its allowed values.
	 */
	private int understanding_type;//心得类型
	private String organization_id;//组织表ID
	private String user_id;//用户表ID
	/**
	 * Publish time is kept as text, so any ordering by time depends on the string format callers
	 * supply.
	 */
	private String understanding_pub_time;//发布时间
	private String understanding_content;//发布内容
	private String class_thumbnail;// 缩略图
	private String class_url;// 链接
	/**
	 * The id fields are independent strings. Nothing here checks that they are present or
	 * consistent with each other.
	 */
	private String	meeting_me_id;//转发中心ID
	/**
	 * Defaults to 0 when never set, which reads the same as the 0 case in the comment, so an unset
	 * object looks like that type.
	 */
	private int class_type;// 类型 0视频 1音频
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMeet_class_id() {
		return meet_class_id;
	}
	public void setMeet_class_id(String meet_class_id) {
		this.meet_class_id = meet_class_id;
	}
	public int getUnderstanding_type() {
		return understanding_type;
	}
	public void setUnderstanding_type(int understanding_type) {
		this.understanding_type = understanding_type;
	}
	public String getOrganization_id() {
		return organization_id;
	}
	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUnderstanding_pub_time() {
		return understanding_pub_time;
	}
	public void setUnderstanding_pub_time(String understanding_pub_time) {
		this.understanding_pub_time = understanding_pub_time;
	}
	public String getUnderstanding_content() {
		return understanding_content;
	}
	public void setUnderstanding_content(String understanding_content) {
		this.understanding_content = understanding_content;
	}
	public String getClass_thumbnail() {
		return class_thumbnail;
	}
	public void setClass_thumbnail(String class_thumbnail) {
		this.class_thumbnail = class_thumbnail;
	}
	public String getClass_url() {
		return class_url;
	}
	public void setClass_url(String class_url) {
		this.class_url = class_url;
	}
	public String getMeeting_me_id() {
		return meeting_me_id;
	}
	public void setMeeting_me_id(String meeting_me_id) {
		this.meeting_me_id = meeting_me_id;
	}
	public int getClass_type() {
		return class_type;
	}
	public void setClass_type(int class_type) {
		this.class_type = class_type;
	}
	
}
