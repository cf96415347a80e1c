/*
 * Holds the details of one exam as eight string fields behind plain getters and setters, with no
 * validation or derived values.
 */
package com.seldania.bean;

public class ExaminationDetailsModle {
	/**
	 * Unset fields stay null, since the class has no constructor logic or defaults.
	 */
	private String id;//ID
	private String examination_title;//标题
	private String examination_start_time;//开始时间
	/**
	 * Answer time is text, not a duration type, so callers must parse it before doing any
	 * arithmetic.
	 */
	private String examination_answer_time;//答题时间
	private String examination_notes;//注意事项
	/**
	 * Score, total and question count are all strings, so numeric comparison needs parsing first.
	 * For example, "9" sorts after "10" when compared as text.
	 */
	private String examination_score;//考试得分
	private String total_score;//总分
	private String question_num;//题目数量
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	
	public String getExamination_answer_time() {
		return examination_answer_time;
	}
	public void setExamination_answer_time(String examination_answer_time) {
		this.examination_answer_time = examination_answer_time;
	}
	public String getExamination_notes() {
		return examination_notes;
	}
	public void setExamination_notes(String examination_notes) {
		this.examination_notes = examination_notes;
	}
	public String getExamination_score() {
		return examination_score;
	}
	public void setExamination_score(String examination_score) {
		this.examination_score = examination_score;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	public String getQuestion_num() {
		return question_num;
	}
	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}
	
}
