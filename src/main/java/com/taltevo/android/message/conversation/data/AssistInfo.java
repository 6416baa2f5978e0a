/*
 * Maps one session tag to and from cache rows: toContentValues writes it under the signed-in
 * account with a combined short_key, and build reads back only the session, tag and value columns.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One piece of extra information about a session (table_assist_info): a tag (e.g.
 * "user/name/42") and its value.
 */
public class AssistInfo {
    public String sessionIdentifier;
    public String tagKey;
    public String tagValue;

    public ContentValues toContentValues(long loginAccount) {
        ContentValues values = new ContentValues();
        values.put("login_account", loginAccount);
        values.put("session_identifier", sessionIdentifier);
        values.put("tag_key", tagKey);
        values.put("tag_value", tagValue);
        values.put("short_key", shortKey(sessionIdentifier, tagKey));
        return values;
    }

    public static AssistInfo build(Cursor cursor) {
        AssistInfo info = new AssistInfo();
        // Lookups by column name throw IllegalArgumentException if the cursor lacks one of these
        // columns.
        info.sessionIdentifier = cursor.getString(cursor.getColumnIndexOrThrow("session_identifier"));
        info.tagKey = cursor.getString(cursor.getColumnIndexOrThrow("tag_key"));
        info.tagValue = cursor.getString(cursor.getColumnIndexOrThrow("tag_value"));
        return info;
    }

    /** The indexed lookup key of a session's tag. */
    public static String shortKey(String sessionIdentifier, String tagKey) {
        // Nulls become empty strings, so ("s1", "user/name/42") gives "s1#user/name/42" and (null,
        // "x") gives "#x".
        return (sessionIdentifier == null ? "" : sessionIdentifier) + "#" + (tagKey == null ? "" : tagKey);
    }
}
