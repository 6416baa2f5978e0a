/*
 * Main-screen tab that opens the session list through SessionFragment.newInstance(true).
 */
package com.taltevo.android.vendor.main.combo;

import androidx.fragment.app.Fragment;

import com.taltevo.android.message.session.SessionFragment;

/**
 * The message tab: the session list as a main-screen tab.
 */
public class MessageCombo extends BaseCombo {

    @Override
    public Fragment getFragment() {
        // Unlike AccountCombo, no getArguments bundle is attached, so the tab title is not passed
        // on.
        return SessionFragment.newInstance(true);
    }

    @Override
    public String getFragmentClassName() {
        return SessionFragment.class.getName();
    }
}
