/*
 * Wraps one boolean selection flag. The no-argument constructor leaves it false, and the accessors
 * expose it as the property choice.
 */
package com.seldania.bean;

public class ChoiceVolunteerModel {
    
    private boolean isChoice;

    public ChoiceVolunteerModel() {
    }

    public ChoiceVolunteerModel(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
