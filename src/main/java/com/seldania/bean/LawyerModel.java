/*
 * Describes one professional in the same ten fields as LawyerDetaiModel, with matching types and
 * accessors, so values copy across field by field without conversion. No method adds logic beyond
 * a field read or write.
 */
package com.seldania.bean;

import java.util.List;

public class LawyerModel {
	private String id;//ID
	private String occupation_name;//中介名称
	private String occupation_picture;//头像
	private String occupation_working_years;//从业年限
	private String occupation_city;//服务城市
	private String occupation_company;//所属公司
	/**
	 * Stored by reference: the setter keeps the given list and the getter returns it. A caller
	 * that edits the list after setting it changes this object, and a null list stays null.
	 */
	private List<String> occupation_tags;//标签数组
	private String occupation_introduce;//个人介绍
	/**
	 * Submit time is a plain string with no parsing, so its format is whatever the caller
	 * supplied.
	 */
	private String occupation_pub_time;//提交时间
	/**
	 * Unset reads as 0, the first code listed. The setter takes any int, so a code such as 3 is
	 * stored as given.
	 */
	private int occupation_type;//类型 0律师 1会计/会计师 2婚姻中介/婚介
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOccupation_name() {
		return occupation_name;
	}
	public void setOccupation_name(String occupation_name) {
		this.occupation_name = occupation_name;
	}
	public String getOccupation_picture() {
		return occupation_picture;
	}
	public void setOccupation_picture(String occupation_picture) {
		this.occupation_picture = occupation_picture;
	}
	public String getOccupation_working_years() {
		return occupation_working_years;
	}
	public void setOccupation_working_years(String occupation_working_years) {
		this.occupation_working_years = occupation_working_years;
	}
	public String getOccupation_city() {
		return occupation_city;
	}
	public void setOccupation_city(String occupation_city) {
		this.occupation_city = occupation_city;
	}
	public String getOccupation_company() {
		return occupation_company;
	}
	public void setOccupation_company(String occupation_company) {
		this.occupation_company = occupation_company;
	}
	public List<String> getOccupation_tags() {
		return occupation_tags;
	}
	public void setOccupation_tags(List<String> occupation_tags) {
		this.occupation_tags = occupation_tags;
	}
	public String getOccupation_introduce() {
		return occupation_introduce;
	}
	public void setOccupation_introduce(String occupation_introduce) {
		this.occupation_introduce = occupation_introduce;
	}
	public String getOccupation_pub_time() {
		return occupation_pub_time;
	}
	public void setOccupation_pub_time(String occupation_pub_time) {
		this.occupation_pub_time = occupation_pub_time;
	}
	public int getOccupation_type() {
		return occupation_type;
	}
	public void setOccupation_type(int occupation_type) {
		this.occupation_type = occupation_type;
	}
	
}
