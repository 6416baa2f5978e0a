/*
 * Default menu submit control: it inflates the shared done-button menu layout and maps state
 * updates onto that button, with no request logic of its own; jsonParam is only passed on to the
 * base class.
 */
package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;

public class DefaultPostFormMenuLayout extends BaseFormMenuLayout {
    private SubmitMaterialButton btnSubmit;

    public DefaultPostFormMenuLayout(Activity activity, FormLayoutController formLayoutController, String jsonParam, OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        super(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
    }

    @Override
    protected View initView() {
        // No click listener is set; the button is only shown, and its state is changed through the
        // methods below.
        View view = LayoutInflater.from(activity).inflate(R.layout.menu_candy_submit_button_done, null);
        btnSubmit = view.findViewById(R.id.btn_done);

        return view;
    }


    @Override
    public void updateBtnSubmit(int state) {
        btnSubmit.updateState(state);
    }

    @Override
    public void onRequireInputCheck(boolean result) {
        // A passed required-input check gives state 1; a failed one gives 0.
        btnSubmit.updateState(result ? 1 : 0);
    }

}
