/*
 * Holds one category entry as ten string fields with plain getters and setters. The only link to
 * another record is the first_tags_id string, which nothing here checks.
 */
package com.seldania.bean;

//医保二级分类实体
public class MedicalInsuranceLowerModel {
	private String id;
	/**
	 * Kept as text, and an unset value stays null. The class does no lookup on it.
	 */
	private String first_tags_id;//一级ID
	private String question_s_type;//分类名称
	private String question_s_admissible_organ;//所属机构
	/**
	 * Phone and service time are free text with no format check.
	 */
	private String question_s_tel;//电话
	private String question_s_time;//服务时间
	private String question_s_introduce;//简介
	/**
	 * The attachment is held as a single string, not a list.
	 */
	private String question_s_enclosure;//附件
	/**
	 * Background colour is a free string whose format is not checked here, so whatever reads it
	 * must handle any value.
	 */
	private String question_s_color;//分类背景色
	/**
	 * Delete time is a String here, as in HumbleWishModel. A null value is stored as is, and no
	 * method in this class reads it.
	 */
	private String delete_time;//删除时间	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirst_tags_id() {
		return first_tags_id;
	}
	public void setFirst_tags_id(String first_tags_id) {
		this.first_tags_id = first_tags_id;
	}
	public String getQuestion_s_type() {
		return question_s_type;
	}
	public void setQuestion_s_type(String question_s_type) {
		this.question_s_type = question_s_type;
	}
	public String getQuestion_s_admissible_organ() {
		return question_s_admissible_organ;
	}
	public void setQuestion_s_admissible_organ(String question_s_admissible_organ) {
		this.question_s_admissible_organ = question_s_admissible_organ;
	}
	public String getQuestion_s_tel() {
		return question_s_tel;
	}
	public void setQuestion_s_tel(String question_s_tel) {
		this.question_s_tel = question_s_tel;
	}
	public String getQuestion_s_time() {
		return question_s_time;
	}
	public void setQuestion_s_time(String question_s_time) {
		this.question_s_time = question_s_time;
	}
	public String getQuestion_s_introduce() {
		return question_s_introduce;
	}
	public void setQuestion_s_introduce(String question_s_introduce) {
		this.question_s_introduce = question_s_introduce;
	}
	public String getQuestion_s_enclosure() {
		return question_s_enclosure;
	}
	public void setQuestion_s_enclosure(String question_s_enclosure) {
		this.question_s_enclosure = question_s_enclosure;
	}
	public String getQuestion_s_color() {
		return question_s_color;
	}
	public void setQuestion_s_color(String question_s_color) {
		this.question_s_color = question_s_color;
	}
	public String getDelete_time() {
		return delete_time;
	}
	public void setDelete_time(String delete_time) {
		this.delete_time = delete_time;
	}
	
}
