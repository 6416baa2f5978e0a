/*
 * The host app implements this, and the message client reads it; the interface holds no state of
 * its own.
 */
package com.taltevo.android.sdk.message.core;

/**
 * The app the message client runs in: its namespace, server and whether message logs are kept.
 */
public interface IAppInfoProvider {

    int getNamespaceId();

    String getServerHost();

    String getServerPrefix();

    boolean isLogEnable();
}
