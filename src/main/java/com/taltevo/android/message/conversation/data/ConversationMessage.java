/*
 * Converts a cached message between its cursor row and ContentValues, storing booleans as 0 and 1
 * and keeping the full message as a JSON string that getMessageDTO parses on demand. PROJECTION
 * lists the columns build needs, so any query that feeds build must select them.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * A message of a conversation as the cache keeps it (table_conversation_message); json holds the
 * message itself.
 */
public class ConversationMessage {
    /** Sending state of a message of one's own: being sent, failed, sent. */
    public static final int STATE_SENDING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SENT = 3;

    /**
     * build looks columns up by name, so their order here does not matter, but leaving one out
     * makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static final String[] PROJECTION = {"_id", "session_identifier", "sender", "body_type", "message_sequence",
            "store_sequence", "create_time", "is_remote", "state", "is_read", "json"};

    /**
     * The provider's row id; toContentValues leaves it out, so an insert gets a new id and an
     * update keeps the old one.
     */
    public int _id;
    public String sessionIdentifier;
    public long sender;
    public String bodyType;
    public long messageSequence;
    public long storeSequence;
    public long createTime;
    public boolean isRemote;
    public int state;
    public boolean isRead;
    public String json;

    public static ConversationMessage build(Cursor cursor) {
        ConversationMessage message = new ConversationMessage();
        message._id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        message.sessionIdentifier = cursor.getString(cursor.getColumnIndexOrThrow("session_identifier"));
        message.sender = cursor.getLong(cursor.getColumnIndexOrThrow("sender"));
        message.bodyType = cursor.getString(cursor.getColumnIndexOrThrow("body_type"));
        message.messageSequence = cursor.getLong(cursor.getColumnIndexOrThrow("message_sequence"));
        message.storeSequence = cursor.getLong(cursor.getColumnIndexOrThrow("store_sequence"));
        message.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
        // Any nonzero stored value reads as true.
        message.isRemote = cursor.getInt(cursor.getColumnIndexOrThrow("is_remote")) != 0;
        message.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        message.isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) != 0;
        message.json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
        return message;
    }

    public ContentValues toContentValues(long loginAccount) {
        ContentValues values = new ContentValues();
        values.put("login_account", loginAccount);
        values.put("session_identifier", sessionIdentifier);
        values.put("sender", sender);
        values.put("body_type", bodyType);
        values.put("message_sequence", messageSequence);
        values.put("store_sequence", storeSequence);
        values.put("create_time", createTime);
        values.put("is_remote", isRemote ? 1 : 0);
        values.put("state", state);
        values.put("is_read", isRead ? 1 : 0);
        values.put("json", json);
        return values;
    }

    public MessageDTO getMessageDTO() {
        // json is parsed again on every call, and changes to the returned DTO do not change the
        // stored json string.
        return GsonHelper.fromJson(json, MessageDTO.class);
    }
}
