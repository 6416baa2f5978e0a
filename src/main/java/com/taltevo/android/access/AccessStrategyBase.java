/*
 * A base class that stores the context, the target fragment name and the check-only flag for a
 * subclass to read inside accessStrategy.
 */
package com.taltevo.android.access;

import android.content.Context;

/**
 * Holds what a strategy needs: the context to open screens from, the fragment the user was going
 * to, and whether only the permission is checked (no screen opened).
 */
public abstract class AccessStrategyBase implements IAccessStrategy {

    protected Context context;
    protected String gotoFragmentName;
    protected boolean onlyCheckPermission;

    public AccessStrategyBase(Context context, String gotoFragmentName) {
        // The two-argument form sets onlyCheckPermission to false, so a strategy built this way
        // may show a screen when the check fails.
        this(context, gotoFragmentName, false);
    }

    public AccessStrategyBase(Context context, String gotoFragmentName, boolean onlyCheckPermission) {
        this.context = context;
        this.gotoFragmentName = gotoFragmentName;
        this.onlyCheckPermission = onlyCheckPermission;
    }
}
