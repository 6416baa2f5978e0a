package com.taltevo.android.vendor.modual.remind.table.button;

/**
 * What a remind table button layout may ask of the screen hosting it.
 */
public interface ActivityCallback {
}
