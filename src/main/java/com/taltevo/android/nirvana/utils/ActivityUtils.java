/*
 * Fails fast by throwing on a null reference and otherwise returns the same reference, so the call
 * can be used inline.
 */
package com.taltevo.android.nirvana.utils;

public class ActivityUtils {

    /** Returns the reference, or throws a NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
