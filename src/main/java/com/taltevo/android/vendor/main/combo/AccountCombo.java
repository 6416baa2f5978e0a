/*
 * Main-screen tab that opens AccountFragment with the common tab arguments.
 */
package com.taltevo.android.vendor.main.combo;

import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.main.fragment.AccountFragment;

/**
 * The "me" tab: the account page as a main-screen tab.
 */
public class AccountCombo extends BaseCombo {

    @Override
    public Fragment getFragment() {
        Fragment fragment = AccountFragment.newInstance();
        // Sets the base combo's tab flag and title bundle as the fragment's arguments, replacing
        // whatever bundle newInstance set.
        fragment.setArguments(getArguments());
        return fragment;
    }

    @Override
    public String getFragmentClassName() {
        // Names the class directly, so matching pages by class never builds a fragment.
        return AccountFragment.class.getName();
    }
}
