/*
 * Navigator views report taps, long presses, and add or delete actions on an app icon here. Each
 * call passes the view and the app it shows.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

/**
 * Clicks on the app icons of a navigator.
 */
public interface OnNavigatorItemListener {
    void onItemClicked(View view, LaunchPadApp app);

    void onItemLongClicked(View view, LaunchPadApp app);

    void onItemAdd(View view, LaunchPadApp app);

    void onItemDelete(View view, LaunchPadApp app);
}
