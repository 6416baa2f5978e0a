/*
 * Holds the signed-in user's messaging state and reads the cache's content provider. The session
 * manager and assist-info provider are created once with the application context. The active
 * session and notification switch are guarded by the object's lock. Session lookups, conversation
 * deletes and unread sums query the SESSION_STORE, CONVERSATION_MESSAGE and MESSAGE_SNAPSHOT URIs.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The user's message app: the sessions of the logged-in user, the session open on screen (whose new
 * messages don't notify), whether message notifications are on, and the unread counts of the session
 * list.
 */
public class UserMessageApp {

    private final Context context;
    private final MessageSessionManager messageSessionManager = new MessageSessionManager();
    private final AssistInfoProvider assistInfoProvider;
    private MessageSession activeMessageSession;
    /**
     * Notifications start enabled until enableNotification(false) is called.
     */
    private boolean notificationEnabled = true;

    public UserMessageApp(Context context) {
        // Keeping the application context avoids holding a reference to the activity that created
        // this object.
        this.context = context.getApplicationContext();
        this.assistInfoProvider = new AssistInfoProvider(this.context);
    }

    public MessageSessionManager getMessageSessionManager() {
        return messageSessionManager;
    }

    /**
     * The sessions' settings of the user (e.g. mute), by session.
     */
    public AssistInfoProvider getAssistInfoProvider() {
        return assistInfoProvider;
    }

    public synchronized void setActiveMessageSession(MessageSession messageSession) {
        this.activeMessageSession = messageSession;
    }

    public synchronized MessageSession getActiveMessageSession() {
        return activeMessageSession;
    }

    public synchronized void enableNotification(boolean enable) {
        this.notificationEnabled = enable;
    }

    public synchronized boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * The stored session with that identifier; null when it is not stored.
     */
    public MessageSession getMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the json column is read; the session is rebuilt from it with Gson.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.SESSION_STORE, new String[]{"json"},
                    "session_identifier = ?", new String[]{sessionIdentifier}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), MessageSession.class);
            }
        } catch (Exception e) {
            // A failed query or a bad json value is printed and treated as not stored, so the
            // method returns null.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Removes the session's messages, keeping it in the session list.
     */
    public void clearConversation(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // Deletes every message row of the session; the MESSAGE_SNAPSHOT row that lists the
        // session is left in place.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                "session_identifier = ?", new String[]{sessionIdentifier});
    }

    /**
     * Removes the session's messages and its row of the session list.
     */
    public void deleteMessage(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // Messages are removed first, then the snapshot row, whose key column holds the session
        // identifier.
        clearConversation(sessionIdentifier);
        context.getContentResolver().delete(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                "key = ?", new String[]{sessionIdentifier});
    }

    /**
     * Unread messages over the whole session list.
     */
    public int getUnreadCount() {
        return sumUnread(null);
    }

    /**
     * Unread messages of the sessions that are not muted.
     */
    public int getUnreadCountWithoutMuteNotice() {
        // Sessions with a null is_mute count as not muted, so only rows with is_mute equal to 1
        // are left out.
        return sumUnread("is_mute is null or is_mute != 1");
    }

    /**
     * A null selection sums every snapshot row; an error is printed and the partial sum is
     * returned.
     */
    private int sumUnread(String selection) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, new String[]{"unread_count"},
                    selection, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Negative unread values add nothing; for example, rows of 3, -1 and 2 give 5.
                count += Math.max(0, cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return count;
    }
}
