/*
 * Event object carrying one int state, fixed at construction.
 */
package com.seldania.bean;

/**
 * 微信支付结果通知党费页面，state 为 0 时关闭
 */
public class ClosePartyEvent {
    private int state;

    public ClosePartyEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
