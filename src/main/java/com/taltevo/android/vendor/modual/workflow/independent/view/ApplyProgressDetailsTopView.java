/*
 * Shows a parking recharge application exactly as DefaultCaseInfoView does; the constructor only
 * passes the context and bundle up.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case info of a parking recharge application: its title, status, content, entities and form values.
 */
public class ApplyProgressDetailsTopView extends DefaultCaseInfoView {

    public ApplyProgressDetailsTopView(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
