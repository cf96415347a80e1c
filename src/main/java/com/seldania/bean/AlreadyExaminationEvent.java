/*
 * Event object carrying one int state, set at construction and read back through getState.
 */
package com.seldania.bean;

/**
 * 考试结束后通知已考列表刷新，state 为 1 时刷新
 */
public class AlreadyExaminationEvent {
    private int state;

    public AlreadyExaminationEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
