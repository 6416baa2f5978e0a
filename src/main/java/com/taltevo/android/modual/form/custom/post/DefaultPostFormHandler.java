/*
 * Reacts to a successfully posted form. It shows the success string as a toast through the
 * activity held by BasePostFormHandler, then asks activityCallback to finish. The returned
 * formValueDTO is not read.
 */
package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * After a form was posted: says so and closes the form.
 */
public class DefaultPostFormHandler extends BasePostFormHandler {

    public DefaultPostFormHandler(Activity activity, ActivityCallback activityCallback) {
        super(activity, activityCallback);
    }

    @Override
    public void onPostFormSuccess(GeneralFormValueDTO formValueDTO) {
        ToastManager.show(activity, activity.getString(R.string.form_post_success));
        activityCallback.finish();
    }
}
