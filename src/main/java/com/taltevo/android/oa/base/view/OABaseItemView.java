/*
 * Base for views that each show one general-form field. Subclasses build their view in getView and
 * fill it from a GeneralFormFieldDTO in bindData.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.view.View;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;

public abstract class OABaseItemView {

    private static final String TAG = OABaseItemView.class.getSimpleName();

    protected Context mContext;
    protected View mView;

    public OABaseItemView(Context context){
        this.mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(GeneralFormFieldDTO data);
}
