/*
 * Carries a single flag, given at construction and changeable through the setter; with no no-arg
 * constructor, every instance starts from an explicit value.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * Tells the meeting main page whether the user has any meeting templates.
 */
public class OAModelEvent {
    private boolean hasModel;

    public OAModelEvent(boolean hasModel) {
        this.hasModel = hasModel;
    }

    public boolean isHasModel() {
        return hasModel;
    }

    public void setHasModel(boolean hasModel) {
        this.hasModel = hasModel;
    }
}
