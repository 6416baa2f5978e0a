/*
 * Base of the per-module case info views. The host asks getView for the view to place, calls
 * bindData whenever case data arrives, and calls onDestroy when done, so a subclass can release
 * what it holds there.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * The module-specific part of a flow case detail: it shows the case (a FlowCaseDetailDTOV2 or a
 * brief) and the values of its form. Made through CaseInfoViewMapping with (Context, Bundle),
 * the bundle being the detail screen's arguments.
 */
public abstract class BaseCaseInfoView {
    protected final Context mBaseContext;
    protected final Bundle mBundle;
    /** The view a subclass inflates once and hands back from getView(). */
    protected ViewGroup mContainer;
    /** The case status (FlowCaseStatus code) the view shows. */
    protected byte mStatus;

    public BaseCaseInfoView(Context context, Bundle bundle) {
        mBaseContext = context;
        // A null bundle becomes an empty one, so subclasses can read mBundle without a null check.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public abstract View getView();

    public abstract void bindData(Object caseObject, GeneralFormValueDTO formValueDTO);

    /** The screen title the case asks for; null keeps the screen's own. */
    public String getTitle() {
        return null;
    }

    public void onDestroy() {
    }
}
