/*
 * Base for form-field item views: each subclass keeps the given context, builds its layout lazily
 * in getView and fills it from one field DTO in bindData.
 */
package com.taltevo.android.modual.activity.view;

import android.content.Context;
import android.view.View;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;

public abstract class ActivityBaseItemView {

    private static final String TAG = ActivityBaseItemView.class.getSimpleName();

    protected View mView;
    protected Context mContext;

    public ActivityBaseItemView(Context context) {
        this.mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(GeneralFormFieldDTO dto);
}
