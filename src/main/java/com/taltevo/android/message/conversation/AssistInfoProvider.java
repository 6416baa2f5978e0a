/*
 * Stores per-session key/value strings (tags) in the cache's ASSIST_INFO table. Rows are scoped by
 * the uid from UserInfoCache and a short key built from the session identifier and the tag.
 * saveInfo does an update and falls back to insert when no row matched; getInfoValue reads one
 * value back.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;

/**
 * Keeps the extra information of sessions (names, avatars, settings) in the cache's assist-info
 * table, one value per session and tag, for the signed-in account.
 */
public class AssistInfoProvider {
    /**
     * Every query and update filters on both the account and the combined short key, so another
     * account's values for the same session are never read or overwritten.
     */
    private static final String WHERE = "login_account=? AND short_key=?";

    private final ContentResolver mResolver;

    public AssistInfoProvider(Context context) {
        // Falls back to the given context's resolver when there is no application context.
        this.mResolver = context.getApplicationContext() == null ? context.getContentResolver()
                : context.getApplicationContext().getContentResolver();
    }

    /** Stores the value, replacing the one the session's tag had; whether the stored value changed. */
    public boolean saveInfo(AssistInfo info) {
        if (info == null || info.tagKey == null) {
            return false;
        }
        // The old value is read before writing so the method can report whether the stored value
        // changed.
        String old = getInfoValue(info.sessionIdentifier, info.tagKey);
        long account = UserInfoCache.getUid();
        String[] args = {String.valueOf(account), AssistInfo.shortKey(info.sessionIdentifier, info.tagKey)};
        int updated = mResolver.update(CacheProvider.CacheUri.ASSIST_INFO, info.toContentValues(account), WHERE, args);
        // No matching row means this tag has never been stored for this account, so a new row is
        // inserted.
        if (updated <= 0) {
            mResolver.insert(CacheProvider.CacheUri.ASSIST_INFO, info.toContentValues(account));
        }
        // From null to "a" counts as a change, and from null to null does not; otherwise it is a
        // string comparison, so "a" to "a" returns false.
        return old == null ? info.tagValue != null : !old.equals(info.tagValue);
    }

    /** The value of the session's tag; null when none is kept. */
    public String getInfoValue(String sessionIdentifier, String tagKey) {
        String[] args = {String.valueOf(UserInfoCache.getUid()), AssistInfo.shortKey(sessionIdentifier, tagKey)};
        Cursor cursor = mResolver.query(CacheProvider.CacheUri.ASSIST_INFO, new String[]{"tag_value"}, WHERE, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is used; the cursor is closed whether or not a row was
            // found.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
