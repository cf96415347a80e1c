/*
 * Immutable answer-sheet entry: id and answered flag are fixed in the constructor, so a change of
 * state needs a new instance.
 */
package com.seldania.bean;

/**
 * 答题卡的一题：题号和是否已答
 */
public class ExaminationMenuModel {
    private String id;
    private boolean isAnswer;

    public ExaminationMenuModel(String id, boolean isAnswer) {
        this.id = id;
        this.isAnswer = isAnswer;
    }

    public String getId() {
        return id;
    }

    public boolean isAnswer() {
        return isAnswer;
    }
}
