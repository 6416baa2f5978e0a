/*
 * MapHelper calls it at most once per locate request, with the first non-null fix.
 */
package com.taltevo.android.sdk.map;

/**
 * Receives the result of one location fix.
 */
public interface LocateResultListener {

    void locateResult(LocationMsg locationMsg);
}
