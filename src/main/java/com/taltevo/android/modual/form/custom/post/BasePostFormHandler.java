/*
 * Handles the outcome of posting or saving a form as a draft. Subclasses must define what a
 * successful post does. Errors show the server's message, or a stock text when the message is
 * empty. A saved draft shows a toast and closes the screen through the callback.
 */
package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * What happens after a form was posted or saved as a draft, chosen by module through
 * PostFormCallbackMapping.
 */
public abstract class BasePostFormHandler {
    protected final Activity activity;
    protected final ActivityCallback activityCallback;

    public BasePostFormHandler(Activity activity, ActivityCallback activityCallback) {
        this.activity = activity;
        this.activityCallback = activityCallback;
    }

    public abstract void onPostFormSuccess(GeneralFormValueDTO formValueDTO);

    public void onPostFormError(int errorCode, String message) {
        // The error code is ignored; an empty or null message falls back to the stock failure
        // text.
        ToastManager.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.form_post_failed) : message);
    }

    public void onPostFormDraftSuccess(GeneralFormValueDTO formValueDTO) {
        ToastManager.show(activity, activity.getString(R.string.form_draft_saved));
        // A saved draft always closes the screen after the toast.
        activityCallback.finish();
    }

    public void onPostFormDraftError(int errorCode, String message) {
        // The error code is ignored; an empty or null message falls back to the stock
        // draft-failure text.
        ToastManager.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.form_draft_save_failed) : message);
    }

    /**
     * Empty hook for subclasses that hold resources.
     */
    public void onDestroy() {
    }
}
