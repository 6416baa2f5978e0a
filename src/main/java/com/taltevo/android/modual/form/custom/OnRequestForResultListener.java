package com.taltevo.android.modual.form.custom;

import android.content.Intent;

/**
 * Gets the result of a screen started through ActivityCallback.requestForResult.
 */
public interface OnRequestForResultListener {

    /** @return true when the listener took the result */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
