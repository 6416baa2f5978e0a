/*
 * Shows a property repair task exactly as DefaultCaseInfoView does; the constructor only passes
 * the context and bundle up.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case info of a property repair task: its title, status, content, entities and form values.
 */
public class PropertyRepairInfoView extends DefaultCaseInfoView {

    public PropertyRepairInfoView(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
