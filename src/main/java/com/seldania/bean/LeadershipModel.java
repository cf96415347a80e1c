/*
 * Holds one leadership member's profile as nine string fields, each with a plain getter and setter
 * and no validation, so every field starts as null.
 */
package com.seldania.bean;

public class LeadershipModel {
	/**
	 * The id has no comment and, like the other fields, is a string set only through its setter.
	 */
	private String id;
	private String leadership_name;//姓名
	private String leadership_pictrue;//头像
	private String leadership_introduce;//简介
	/**
	 * Duty, resume and introduction are plain strings with no length limit enforced here.
	 */
	private String leadership_duty;//职责
	private String leadership_resume;//履历
	/**
	 * Tenure is free text, so no start or end date can be read from it without parsing.
	 */
	private String leadership_tenure;//任期
	private String leadership_position;//班子职务
	/**
	 * Organization name is stored as text, and the class holds no organization id to go with it.
	 */
	private String organization_name;//组织名称
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLeadership_name() {
		return leadership_name;
	}
	public void setLeadership_name(String leadership_name) {
		this.leadership_name = leadership_name;
	}
	public String getLeadership_pictrue() {
		return leadership_pictrue;
	}
	public void setLeadership_pictrue(String leadership_pictrue) {
		this.leadership_pictrue = leadership_pictrue;
	}
	public String getLeadership_introduce() {
		return leadership_introduce;
	}
	public void setLeadership_introduce(String leadership_introduce) {
		this.leadership_introduce = leadership_introduce;
	}
	public String getLeadership_duty() {
		return leadership_duty;
	}
	public void setLeadership_duty(String leadership_duty) {
		this.leadership_duty = leadership_duty;
	}
	public String getLeadership_resume() {
		return leadership_resume;
	}
	public void setLeadership_resume(String leadership_resume) {
		this.leadership_resume = leadership_resume;
	}
	public String getLeadership_tenure() {
		return leadership_tenure;
	}
	public void setLeadership_tenure(String leadership_tenure) {
		this.leadership_tenure = leadership_tenure;
	}
	public String getLeadership_position() {
		return leadership_position;
	}
	public void setLeadership_position(String leadership_position) {
		this.leadership_position = leadership_position;
	}
	public String getOrganization_name() {
		return organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}
	
}
