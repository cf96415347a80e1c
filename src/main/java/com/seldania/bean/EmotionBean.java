/*
 * Carries one profile record. Names, dates, introductions and the picture are text, while points,
 * anniversary and the flower flag are ints. Every accessor is a direct field read or write.
 */
package com.seldania.bean;

//感动瞬间所有字段信息
public class EmotionBean {
	private int id;//id
	private String personage_name;//先锋姓名
	/**
	 * Birth and death dates are unparsed strings, so any format is accepted and no order between
	 * the two is checked.
	 */
	private String personage_birthday;//出生日期
	private String personage_deathday;//逝世日期
	/**
	 * An int that reads 0 when never set. There is no range check, so negative values are stored
	 * as given.
	 */
	private int personage_intergral;//获得积分
	private String personage_introduce;//个人介绍
	private String personage_life_introduce;//生平介绍
	private String personage_picture;//头像
	/**
	 * Also an int that defaults to 0 rather than null, so an unset value cannot be told apart from
	 * a stored 0.
	 */
	private int anniversary;//纪念日
	/**
	 * The flag is an int, not a boolean, and the setter accepts any int, so values beyond the
	 * expected ones are not rejected.
	 */
	private int isflowers;//是否已鲜花
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPersonage_name() {
		return personage_name;
	}
	public void setPersonage_name(String personage_name) {
		this.personage_name = personage_name;
	}
	public String getPersonage_birthday() {
		return personage_birthday;
	}
	public void setPersonage_birthday(String personage_birthday) {
		this.personage_birthday = personage_birthday;
	}
	public String getPersonage_deathday() {
		return personage_deathday;
	}
	public void setPersonage_deathday(String personage_deathday) {
		this.personage_deathday = personage_deathday;
	}
	public int getPersonage_intergral() {
		return personage_intergral;
	}
	public void setPersonage_intergral(int personage_intergral) {
		this.personage_intergral = personage_intergral;
	}
	public String getPersonage_introduce() {
		return personage_introduce;
	}
	public void setPersonage_introduce(String personage_introduce) {
		this.personage_introduce = personage_introduce;
	}
	public String getPersonage_life_introduce() {
		return personage_life_introduce;
	}
	public void setPersonage_life_introduce(String personage_life_introduce) {
		this.personage_life_introduce = personage_life_introduce;
	}
	public String getPersonage_picture() {
		return personage_picture;
	}
	public void setPersonage_picture(String personage_picture) {
		this.personage_picture = personage_picture;
	}
	public int getAnniversary() {
		return anniversary;
	}
	public void setAnniversary(int anniversary) {
		this.anniversary = anniversary;
	}
	public int getIsflowers() {
		return isflowers;
	}
	public void setIsflowers(int isflowers) {
		this.isflowers = isflowers;
	}
	
}
