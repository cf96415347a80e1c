/*
 * Immutable event carrying one int state, which is fixed at construction.
 */
package com.seldania.bean;

/**
 * 推送消息通知首页，state 为 1 时显示消息红点
 */
public class MsgEvent {
    private int state;

    public MsgEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
