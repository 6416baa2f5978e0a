/*
 * Wires the messaging client to the app on start. It registers a user-info provider and an
 * app-info provider, which reads namespace, host, prefix and log setting from the app's config. It
 * then builds a single shared UserMessageApp and gives its session manager the cached uid.
 */
package com.taltevo.android.message;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.message.core.IAppInfoProvider;
import com.taltevo.android.sdk.message.core.MessageApp;
import com.taltevo.android.tools.StaticUtils;

/**
 * Sets up messaging at start: tells the message client who the user is and which app and server it
 * runs in, and makes the user's message app.
 */
public class MessageManager {

    /**
     * Created on the first init() and kept afterwards; it stays null until init() has run.
     */
    public static UserMessageApp mUserMessageApp;

    public static synchronized void init() {
        MessageApp.setUserInfoProvider(new UserInfoProvider());
        // The anonymous provider reads config on each call, so it reflects the values current at
        // that moment rather than those at init.
        MessageApp.setAppInfoProvider(new IAppInfoProvider() {
            @Override
            public int getNamespaceId() {
                return TaltevoApp.getBaseConfig().getNamespace();
            }

            @Override
            public String getServerHost() {
                return StaticUtils.getServerBase();
            }

            @Override
            public String getServerPrefix() {
                return TaltevoApp.getBaseConfig().getPrefix();
            }

            @Override
            public boolean isLogEnable() {
                return ELog.isLoggable();
            }
        });
        // Repeated calls reuse the existing app, while providers are re-registered each time.
        if (mUserMessageApp == null) {
            mUserMessageApp = new UserMessageApp(TaltevoApp.getContext());
        }
        // Runs on every call, so calling init again after a login updates the uid of the existing
        // session manager.
        mUserMessageApp.getMessageSessionManager().setUid(UserInfoCache.getUid());
    }
}
