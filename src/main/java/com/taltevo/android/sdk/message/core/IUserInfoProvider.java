/*
 * ClientController connects only while isLoggedIn returns true.
 */
package com.taltevo.android.sdk.message.core;

/**
 * Who the message client acts for.
 */
public interface IUserInfoProvider {

    long getUid();

    String getToken();

    boolean isLoggedIn();
}
