/*
 * Opens the form editor screen with the given route parameters.
 */
package com.taltevo.android.modual.form;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.form.ui.FormEditFragment;

/**
 * Opens the form editor for the route form/second/submit (form, form value, flow case ...).
 */
public class FormRouter {

    public static void route(Context context, Bundle parameters) {
        // A null parameter bundle is replaced by an empty one, so the editor always gets
        // arguments.
        FragmentLaunch.launch(context, FormEditFragment.class.getName(), parameters == null ? new Bundle() : parameters);
    }
}
