/*
 * Carries the controller of a sub-form layout that was just added, plus a copy flag chosen by the
 * poster. Both are set only in the constructor and read through the getters.
 */
package com.taltevo.android.modual.form.event;

import com.taltevo.android.modual.form.FormLayoutController;

/**
 * Posted when a sub-form layout was added to the form; components of that controller then register their data.
 */
public class AddSubFormLayoutEvent {
    private FormLayoutController formLayoutController;
    private boolean copy;

    public AddSubFormLayoutEvent(FormLayoutController formLayoutController, boolean copy) {
        this.formLayoutController = formLayoutController;
        this.copy = copy;
    }

    public FormLayoutController getFormLayoutController() {
        return formLayoutController;
    }

    public boolean isCopy() {
        return copy;
    }
}
