/*
 * Shows a contract case exactly as DefaultCaseInfoView does; nothing is added or overridden.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case info of a contract case: its title, status, content, entities and form values.
 */
public class ContractView extends DefaultCaseInfoView {

    public ContractView(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
