/*
 * Keeps each session's message-list row (a MessageSnapshot in the cache provider) in step with its
 * cached messages, and turns cached messages into conversation rows. Every read and write goes
 * through the ContentResolver and is scoped by login_account to the uid from UserInfoCache.
 * conversationUpdateMessageSnapshot is the main path: makeMessageSnapshot fetches or creates the
 * row, two queries take the newest message and the unread count, and updateSnapshots writes the
 * row back as an update or, when no row matched, an insert.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Helpers between the cached messages of a session, its row in the message list (snapshot) and
 * the rows a conversation shows.
 */
public class ConversationUtils {

    /** The list row of the session; null when it has none. */
    public static MessageSnapshot getMessageSnapshots(Context context, String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        // Filtered by account as well as key, so rows stored for other accounts are not returned.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.PROJECTION,
                "login_account=? AND key=?", new String[]{String.valueOf(UserInfoCache.getUid()), sessionIdentifier}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null; the finally closes the
            // cursor on every path.
            return cursor.moveToFirst() ? MessageSnapshotBuilder.build(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Writes the list row back. */
    public static void updateSnapshots(Context context, MessageSnapshot snapshot) {
        if (snapshot == null || snapshot.key == null) {
            return;
        }
        long account = UserInfoCache.getUid();
        ContentResolver resolver = context.getContentResolver();
        // Update first and insert only when no row matched, so a repeated call changes the
        // existing row rather than adding another.
        int updated = resolver.update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot, account),
                "login_account=? AND key=?", new String[]{String.valueOf(account), snapshot.key});
        if (updated <= 0) {
            resolver.insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.toContentValues(snapshot, account));
        }
    }

    /** Makes sure the session has a list row (e.g. before the first message is sent to it). */
    public static MessageSnapshot makeMessageSnapshot(Context context, MessageSession session) {
        if (session == null) {
            return null;
        }
        MessageSnapshot snapshot = getMessageSnapshots(context, session.getSessionIdentifier());
        // A new row gets only key, type and the current time; the other fields keep their
        // MessageSnapshot defaults until conversationUpdateMessageSnapshot fills content and the
        // unread count.
        if (snapshot == null) {
            snapshot = new MessageSnapshot();
            snapshot.key = session.getSessionIdentifier();
            snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
            snapshot.time = System.currentTimeMillis();
            updateSnapshots(context, snapshot);
        }
        return snapshot;
    }

    /** Brings the session's list row up to date with its newest message and unread count. */
    public static void conversationUpdateMessageSnapshot(Context context, MessageSession session) {
        MessageSnapshot snapshot = makeMessageSnapshot(context, session);
        // A null snapshot only comes from a null session, so session is non-null from here on.
        if (snapshot == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] args = {session.getSessionIdentifier()};
        Cursor cursor = resolver.query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, ConversationMessage.PROJECTION,
                "session_identifier=?", args, "create_time DESC, _id DESC LIMIT 1");
        if (cursor != null) {
            try {
                // With no messages, the row keeps its earlier content and time.
                if (cursor.moveToFirst()) {
                    ConversationMessage last = ConversationMessage.build(cursor);
                    snapshot.content = summary(context, last);
                    snapshot.time = last.createTime;
                }
            } finally {
                cursor.close();
            }
        }
        cursor = resolver.query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"count(*)"},
                "session_identifier=? AND is_read=0 AND is_remote=1", args, null);
        if (cursor != null) {
            try {
                // A missing result row gives 0; if the query itself returns null, the previous
                // unreadCount stays.
                snapshot.unreadCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
        updateSnapshots(context, snapshot);
    }

    /** The list text of a message: its text, or what kind of message it is. */
    public static String summary(Context context, ConversationMessage message) {
        // A null bodyType is mapped to the empty string because switching on a null String throws
        // NullPointerException; the empty string then falls to default.
        String bodyType = message.bodyType == null ? "" : message.bodyType;
        switch (bodyType) {
            case Conversation.BODY_TYPE_TEXT:
                MessageDTO dto = message.getMessageDTO();
                // Text shows its body; JSON that yields no DTO shows an empty string.
                return dto == null ? "" : dto.getBody();
            case Conversation.BODY_TYPE_IMAGE:
                return context.getString(R.string.conversation_snapshot_type_picture);
            case Conversation.BODY_TYPE_AUDIO:
                return context.getString(R.string.conversation_snapshot_type_audio);
            case Conversation.BODY_TYPE_LINK:
                return context.getString(R.string.conversation_snapshot_type_link);
            default:
                return context.getString(R.string.conversation_snapshot_type_unsupport);
        }
    }

    /** The row a cached message is shown as. */
    public static MessagePackage getMessagePackage(Context context, ConversationMessage message) {
        GeneralMsg msg = new GeneralMsg();
        msg.messageDTO = message.getMessageDTO();
        // When json yields no DTO, a bare one carrying just the sender is made, so holders still
        // have a DTO to read.
        if (msg.messageDTO == null) {
            msg.messageDTO = new MessageDTO();
            msg.messageDTO.setSenderUid(message.sender);
        }
        msg.isRemote = message.isRemote;
        msg.state = message.state;
        // A message counts as the user's own when its sender equals the current uid; this picks
        // the odd view type in ConversationAdapter.
        msg.myself = message.sender == UserInfoCache.getUid();
        msg.conversationMessageId = message._id;
        String bodyType = message.bodyType == null ? "" : message.bodyType;
        MessageHolderType type;
        switch (bodyType) {
            case Conversation.BODY_TYPE_TEXT:
                type = MessageHolderType.TEXT;
                break;
            case Conversation.BODY_TYPE_IMAGE:
                type = MessageHolderType.IMAGE;
                break;
            case Conversation.BODY_TYPE_AUDIO:
                type = MessageHolderType.AUDIO;
                break;
            case Conversation.BODY_TYPE_LINK:
                type = MessageHolderType.LINK;
                break;
            default:
                type = MessageHolderType.UNSUPPORT;
        }
        return new MessagePackage(type, msg);
    }
}
