/*
 * Opens a fixed router route from a fragment's context. It does nothing when the fragment is null
 * or not attached to a context.
 */
package com.taltevo.android.vendor.main;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;

/**
 * Opens the address (community) switch screen from a page.
 */
public class AddressSwitchUtils {
    private static final String ROUTE_ADDRESS_SWITCH = "zl://address-switch/index";

    public static void actionAddressSwitch(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Router.open(fragment.getContext(), ROUTE_ADDRESS_SWITCH);
    }
}
