/*
 * Turns one Access, or a list of them, into a yes-or-no check. AUTH goes to a new
 * AuthAccessStrategy, SERVICE goes to isServiceAvailable, and a null or unknown value passes. The
 * shorter overloads pass a null gotoFragmentName, and the list overload runs the single check on
 * each element in array order.
 */
package com.taltevo.android.access;

import android.content.Context;

import com.taltevo.android.access.strategyImpl.AuthAccessStrategy;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;

/**
 * Checks an access before an action; a user who is not logged in is sent to the logon screen. SERVICE
 * opens no screen: its callers start the address sync themselves when it fails.
 */
public class AccessController {

    public static boolean verify(Context context, Access access) {
        return verify(context, access, null);
    }

    /** Every access of the list must pass; checking stops at the first that fails. */
    public static boolean verify(Context context, Access[] accesses) {
        return verify(context, accesses, null);
    }

    public static boolean verify(Context context, Access[] accesses, String gotoFragmentName) {
        // A null list holds no requirement and passes; an empty list passes as well, since the
        // loop never runs. Order matters: with {AUTH, SERVICE} and no logged-in user, only the
        // AUTH strategy runs, so it alone may open a screen.
        if (accesses != null) {
            for (Access access : accesses) {
                if (!verify(context, access, gotoFragmentName)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean verify(Context context, Access access, String gotoFragmentName) {
        // A null access asks for nothing, so it passes without building a strategy.
        if (access == null) {
            return true;
        }
        switch (access) {
            case AUTH:
                return new AuthAccessStrategy(context, gotoFragmentName).accessStrategy();
            case SERVICE:
                return isServiceAvailable();
            default:
                return true;
        }
    }

    /**
     * SERVICE: a logged-in user with a current address (a family or an organization).
     */
    static boolean isServiceAvailable() {
        // This is package-private so that AccessPageController shares the same SERVICE rule. Both
        // conditions are read fresh on every call, and nothing is cached.
        return LogonHelper.isLoggedIn() && AddressHelper.getCurrent() != null;
    }
}
