/*
 * The single check that AccessController and AccessPageController run for AUTH, each time through
 * a newly built strategy.
 */
package com.taltevo.android.access;

public interface IAccessStrategy {

    /**
     * True when the user may go on; otherwise false, after showing the user the way in unless only
     * the permission was to be checked.
     */
    boolean accessStrategy();
}
