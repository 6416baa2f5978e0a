/*
 * Mirrors AccessController.verify for a single access, but uses AuthAccessPageStrategy for AUTH.
 * SERVICE reuses AccessController.isServiceAvailable, so both controllers agree on that rule, and
 * a null or unknown access passes.
 */
package com.taltevo.android.access;

import android.content.Context;

import com.taltevo.android.access.strategyImpl.AuthAccessPageStrategy;

/**
 * Checks an access before a page opens; a user who is not logged in gets the error hint page instead
 * of the logon screen.
 */
public class AccessPageController {

    public static boolean verify(Context context, Access access) {
        return verify(context, access, null);
    }

    public static boolean verify(Context context, Access access, String gotoFragmentName) {
        if (access == null) {
            return true;
        }
        switch (access) {
            case AUTH:
                // A fresh strategy is built for each call and carries the optional fragment name
                // to return to.
                return new AuthAccessPageStrategy(context, gotoFragmentName).accessStrategy();
            case SERVICE:
                return AccessController.isServiceAvailable();
            default:
                return true;
        }
    }
}
