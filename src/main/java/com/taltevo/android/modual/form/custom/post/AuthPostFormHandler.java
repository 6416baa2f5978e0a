/*
 * After an identity authentication form is posted, shows a toast saying it waits for review and
 * closes the screen. Errors and drafts keep BasePostFormHandler's toasts.
 */
package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * After an identity authentication form (module userauth) was posted: says it waits for review
 * and closes the form.
 */
public class AuthPostFormHandler extends BasePostFormHandler {

    public AuthPostFormHandler(Activity activity, ActivityCallback activityCallback) {
        super(activity, activityCallback);
    }

    /**
     * The posted DTO is not read; the same toast and close follow every success.
     */
    @Override
    public void onPostFormSuccess(GeneralFormValueDTO formValueDTO) {
        ToastManager.show(activity, activity.getString(R.string.form_auth_submitted));
        // Closes through the callback, so the screen decides how it finishes.
        activityCallback.finish();
    }
}
