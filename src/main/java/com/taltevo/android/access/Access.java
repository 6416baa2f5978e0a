/*
 * AccessController and AccessPageController both switch on these values, and both let a null
 * Access pass.
 */
package com.taltevo.android.access;

/**
 * What a screen or action asks of the user: AUTH, a logged-in user; SERVICE, a logged-in user with a
 * current address (a family or an organization) to be served in.
 */
public enum Access {
    AUTH,
    SERVICE
}
