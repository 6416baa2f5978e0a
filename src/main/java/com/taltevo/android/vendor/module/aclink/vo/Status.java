/*
 * Has no codes of its own; only the constant names and their order tell the outcomes apart.
 */
package com.taltevo.android.vendor.module.aclink.vo;

/**
 * Outcome of a request wrapped in a Resource: it succeeded, the server answered with an error, or
 * it was given up (no network, timeout).
 */
public enum Status {
    SUCCESS,
    ERROR,
    QUIT
}
