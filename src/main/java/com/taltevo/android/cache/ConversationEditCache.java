/*
 * Saves and restores one draft per conversation in CacheProvider's edit-text table, scoped to the
 * current uid from UserInfoCache. update always removes the old draft, then stores the new text
 * with the time of saving. getEditTextCache rebuilds a ConversationDraft from the first matching
 * row.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.ConversationDraft;

/**
 * The text typed but not sent in each conversation (table_conversation_edit_cache), by session
 * identifier, so that it is back when the conversation opens again.
 */
public class ConversationEditCache {
    private static final String WHERE = "login_account=? AND identifier=?";

    /** The draft of the session; null when there is none. */
    public static ConversationDraft getEditTextCache(Context context, String identifier) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE,
                new String[]{"edit_text", "edit_text_time"}, WHERE, args(identifier), null);
        if (cursor == null) {
            return null;
        }
        try {
            // The cursor is closed in finally even when a draft is returned. With no row the
            // result is null.
            return cursor.moveToFirst() ? new ConversationDraft(identifier, cursor.getString(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Keeps the text as the session's draft; an empty or null text drops it. */
    public static void update(Context context, String identifier, String text) {
        ContentResolver resolver = context.getContentResolver();
        // Removing first keeps at most one row per uid and identifier from this method, and makes
        // an empty text the way to discard a draft.
        resolver.delete(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, WHERE, args(identifier));
        if (text == null || text.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("identifier", identifier);
        values.put("edit_text", text);
        values.put("edit_text_time", System.currentTimeMillis());
        values.put("login_account", UserInfoCache.getUid());
        resolver.insert(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, values);
    }

    /**
     * The uid is read on every call, so drafts follow whichever account is logged in.
     */
    private static String[] args(String identifier) {
        return new String[]{String.valueOf(UserInfoCache.getUid()), identifier};
    }
}
