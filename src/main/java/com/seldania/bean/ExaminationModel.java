/*
 * Represents one exam entry. String ids and times sit alongside int counters and flags, and each
 * is exposed by a plain getter and setter.
 */
package com.seldania.bean;

public class ExaminationModel {
	private String id;//ID
	private String examinationAnswers_id;//考试教师表ID
	private String examination_title;//考试资询主题
	private String examination_start_time;//开始时间
	/**
	 * Start and end times are strings, with no check that the end follows the start.
	 */
	private String examination_end_time;//结束时间
	/**
	 * Stored as an int, so a new object reads 0 until set. The setter does not limit the value to
	 * 0 or 1.
	 */
	private int remind;//是否已提醒过  0未提醒 1已提醒
	private int people_num;//参与人数
	/**
	 * Like remind, this is an int that defaults to 0. Any int is accepted, including codes other
	 * than 0, 1 or 2.
	 */
	private int state;//考试状态 0未考试 1已考试 2已考试未达及格线
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getExaminationAnswers_id() {
		return examinationAnswers_id;
	}
	public void setExaminationAnswers_id(String examinationAnswers_id) {
		this.examinationAnswers_id = examinationAnswers_id;
	}
	public String getExamination_title() {
		return examination_title;
	}
	public void setExamination_title(String examination_title) {
		this.examination_title = examination_title;
	}
	public String getExamination_start_time() {
		return examination_start_time;
	}
	public void setExamination_start_time(String examination_start_time) {
		this.examination_start_time = examination_start_time;
	}
	public String getExamination_end_time() {
		return examination_end_time;
	}
	public void setExamination_end_time(String examination_end_time) {
		this.examination_end_time = examination_end_time;
	}
	public int getRemind() {
		return remind;
	}
	public void setRemind(int remind) {
		this.remind = remind;
	}
	public int getPeople_num() {
		return people_num;
	}
	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
