/*
 * Callbacks for row actions on signed-up activities, each given the item's id and position.
 */
package com.seldania.adapter;

/**
 * 已注册志愿者的接口
 */
public interface VolunteerAlreadyCallBack {

    void delVolunteer(String id, int position);

    void seeVolunteer(String id, int position);

    void evaluate(String id, int position);

}
