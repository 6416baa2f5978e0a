/*
 * The submit button for forms without a module of their own. Its view is a single
 * SubmitMaterialButton, whose taps go to the screen's submit callback. updateBtnSubmit and
 * onRequireInputCheck both set the button's state.
 */
package com.taltevo.android.modual.form.custom.button;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;

/**
 * The submit button of a form without a module of its own: it asks the screen to check and
 * post the form.
 */
public class DefaultPostFormButtonLayout extends BasePostFormButtonLayout {
    private SubmitMaterialButton btnSubmit;

    public DefaultPostFormButtonLayout(Activity activity, FormLayoutController formLayoutController, String jsonParam,
                                       OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        super(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_default_post_form_button_layout, null);
        // btnSubmit stays null until initView runs, and the two state methods need it.
        btnSubmit = view.findViewById(R.id.btn_submit);
        // Checking and posting are left to the screen; without a callback a tap does nothing.
        btnSubmit.setOnClickListener(v -> {
            if (onPostGeneralFormValuesCallback != null) {
                onPostGeneralFormValuesCallback.submit();
            }
        });
        return view;
    }

    @Override
    public void updateBtnSubmit(int state) {
        // Needs the view to be built first through getView; before that btnSubmit is null.
        btnSubmit.updateState(state);
    }

    @Override
    public void onRequireInputCheck(boolean result) {
        // true maps to state 1 (enabled) and false to 0 (disabled), so a filled form gets a
        // pressable button.
        btnSubmit.updateState(result ? 1 : 0);
    }
}
