/*
 * Main-screen tab for business applications; it hands its config JSON and title straight to
 * ApplicationTabFragment.
 */
package com.taltevo.android.vendor.main.combo;

import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.main.fragment.ApplicationTabFragment;

/**
 * The business-application tab; its data is the application config, its title the tab's name.
 */
public class ApplicationCombo extends BaseCombo {

    @Override
    public Fragment getFragment() {
        // getArguments is not used here; the data and name go to newInstance instead.
        return ApplicationTabFragment.newInstance(data, name);
    }

    @Override
    public String getFragmentClassName() {
        return ApplicationTabFragment.class.getName();
    }
}
