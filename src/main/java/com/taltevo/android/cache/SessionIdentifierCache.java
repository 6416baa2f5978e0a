/*
 * Writes one row per session identifier and logged-in uid to the SESSION_IDENTIFIER_CACHE table,
 * replacing any earlier row for the same pair.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.SessionIdentifier;

/**
 * What is kept about a session beyond its messages (table_session_identifier_cache): for a hotline
 * session, its conversation id and whether the user is the service side.
 */
public class SessionIdentifierCache {

    /** Replaces what is kept for the session. */
    public static void update(Context context, SessionIdentifier si) {
        // Without an identifier there is nothing to key the row by, so the call does nothing.
        if (si == null || si.getIdentifier() == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // Deleting by uid and identifier first keeps a single row per pair, and leaves other
        // accounts' rows alone.
        resolver.delete(CacheProvider.CacheUri.SESSION_IDENTIFIER_CACHE, "login_account=? AND identifier=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), si.getIdentifier()});
        ContentValues values = new ContentValues();
        values.put("identifier", si.getIdentifier());
        values.put("hot_line_conversation_id", si.getHotLineConversationId());
        // The boolean is stored as the integer 1 or 0.
        values.put("hot_line_is_server", si.isHotLineServer() ? 1 : 0);
        values.put("login_account", UserInfoCache.getUid());
        resolver.insert(CacheProvider.CacheUri.SESSION_IDENTIFIER_CACHE, values);
    }
}
