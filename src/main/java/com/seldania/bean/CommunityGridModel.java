/*
 * Holds one community grid record as eight text fields. Each field is read and written through a
 * plain getter and setter pair, with no checks, conversion or defaults. Any field left unset stays
 * null.
 */
package com.seldania.bean;

public class CommunityGridModel {
	private String id;//ID
	/**
	 * Kept as text, not a number, and the class does no lookup on it. Nothing here ties the value
	 * to an existing community.
	 */
	private String community_id;//社区ID
	private String grid_number;//网格编号
	private String grid_leader;//网格长
	/**
	 * The phone is plain text with no format or length enforced, so empty strings and null pass
	 * through unchanged.
	 */
	private String grid_phone;//网格长电话
	private String grid_areas;//所辖区域
	private String grid_avatar;//网格长头像
	private String grid_introduce;//介绍
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getGrid_number() {
		return grid_number;
	}
	public void setGrid_number(String grid_number) {
		this.grid_number = grid_number;
	}
	public String getGrid_leader() {
		return grid_leader;
	}
	public void setGrid_leader(String grid_leader) {
		this.grid_leader = grid_leader;
	}
	public String getGrid_phone() {
		return grid_phone;
	}
	public void setGrid_phone(String grid_phone) {
		this.grid_phone = grid_phone;
	}
	public String getGrid_areas() {
		return grid_areas;
	}
	public void setGrid_areas(String grid_areas) {
		this.grid_areas = grid_areas;
	}
	public String getGrid_avatar() {
		return grid_avatar;
	}
	public void setGrid_avatar(String grid_avatar) {
		this.grid_avatar = grid_avatar;
	}
	public String getGrid_introduce() {
		return grid_introduce;
	}
	public void setGrid_introduce(String grid_introduce) {
		this.grid_introduce = grid_introduce;
	}
	
}
