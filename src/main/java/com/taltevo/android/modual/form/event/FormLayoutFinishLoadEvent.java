/*
 * Carries the controller whose layout finished loading, plus a copy flag chosen by the poster.
 * Both are set only in the constructor and read through the getters by subscribers.
 */
package com.taltevo.android.modual.form.event;

import com.taltevo.android.modual.form.FormLayoutController;

/**
 * Posted when the form layout has finished loading; components of that controller then register their data.
 */
public class FormLayoutFinishLoadEvent {
    private FormLayoutController formLayoutController;
    private boolean copy;

    public FormLayoutFinishLoadEvent(FormLayoutController formLayoutController, boolean copy) {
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
