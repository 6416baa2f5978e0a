/*
 * Shows an approval flow case exactly as DefaultCaseInfoView does; the constructor only passes the
 * context and bundle up.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case info of an approval (OA) flow case: its title, status, content, entities and form values.
 */
public class OACaseInfoView extends DefaultCaseInfoView {

    public OACaseInfoView(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
