/*
 * Holds what a form's menu needs: the activity, the form controller, the JSON parameter and two
 * callbacks into the screen. A subclass builds the menu view in initView, which getView calls once
 * and caches, and shows the submit state through updateBtnSubmit and onRequireInputCheck.
 * postGeneralFormValues forwards a command to the screen. onActivityResult and onDestroy are empty
 * hooks for subclasses.
 */
package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;

/**
 * The menu of a form screen (e.g. a submit item in the title bar), chosen by module through a mapping. By default posting the form goes back to the
 * screen; a module's subclass may post it its own way.
 */
public abstract class BaseFormMenuLayout {
    protected final Activity activity;
    protected final FormLayoutController formLayoutController;
    /**
     * Stored for subclasses; the base class never reads it.
     */
    protected final String jsonParam;
    /**
     * May be null; postGeneralFormValues then does nothing.
     */
    protected final OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback;
    protected final ActivityCallback activityCallback;
    /**
     * Built lazily by getView; null until then.
     */
    private View mView;

    /**
     * Declared separately from the button layout's interface of the same shape, so a screen
     * serving both implements both.
     */
    public interface OnPostGeneralFormValuesCallback {
        /** Posts the form the screen's usual way. */
        void postGeneralFormValues(PostGeneralFormValuesCommand cmd);

        void setPostFormValuesSuccess(boolean success);

        /** Checks the form and posts it (the submit button was pressed). */
        void submit();
    }

    public BaseFormMenuLayout(Activity activity, FormLayoutController formLayoutController, String jsonParam,
              OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        this.activity = activity;
        this.formLayoutController = formLayoutController;
        this.jsonParam = jsonParam;
        this.onPostGeneralFormValuesCallback = onPostGeneralFormValuesCallback;
        this.activityCallback = activityCallback;
    }

    protected abstract View initView();

    public View getView() {
        // initView runs once per instance as long as it returns a view; a null result is retried
        // on the next call.
        if (mView == null) {
            mView = initView();
        }
        return mView;
    }

    /** state: 0 disabled, 1 enabled, 2 busy. */
    public abstract void updateBtnSubmit(int state);

    /**
     * Told whether the required input is filled; how the menu shows that is up to the subclass.
     */
    public abstract void onRequireInputCheck(boolean result);

    public void postGeneralFormValues(PostGeneralFormValuesCommand cmd) {
        // A null callback makes posting a no-op.
        if (onPostGeneralFormValuesCallback != null) {
            onPostGeneralFormValuesCallback.postGeneralFormValues(cmd);
        }
    }

    /** @return true when the result was this layout's */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default reports that the result isn't this menu's.
        return false;
    }

    public void onDestroy() {
    }
}
