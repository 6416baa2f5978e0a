package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

import java.util.List;

/**
 * Lets a navigator view ask its block to reload or store its apps.
 */
public interface OnDataListener {
    /** The apps were changed on screen (for example by editing) and should be stored. */
    void onDataUpdate(List<LaunchPadApp> apps);

    /** Reload the apps from the cache. */
    void onRequestLoadCache();

    /** Reload the apps from the server; downTime is when the user asked for it. */
    void onRequestLoadRemote(long downTime);
}
