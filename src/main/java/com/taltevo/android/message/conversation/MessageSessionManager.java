/*
 * Caches MessageSession objects in a map keyed by their derived identifier, so repeated requests
 * for the same participants, conversation and category return one shared object. Every public
 * method that reads or changes the map is synchronized on the manager, and the private get is only
 * called under that lock. One-to-one sessions put the current uid into their participants, so
 * setUid has to run before they are requested, and changing the uid empties the cache.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes and keeps the message sessions of the signed-in user (uid): one-to-one (optionally about a
 * category, or within a hotline conversation), user-to-group and group sessions. A session is
 * known by the identifier MessageSession derives from its participants, conversation and
 * category, so the same talk always gets the same session as its stored messages.
 */
public class MessageSessionManager {
    private long uid;
    private final Map<String, MessageSession> sessions = new HashMap<>();

    public MessageSessionManager() {
    }

    /** A new user signed in (0: signed out): the sessions of the previous one are dropped. */
    public synchronized void setUid(long uid) {
        // Setting the same uid again keeps the cache; only a change clears it.
        if (this.uid != uid) {
            sessions.clear();
        }
        this.uid = uid;
    }

    public synchronized long getUid() {
        return uid;
    }

    /**
     * A plain one-to-one session, with no hotline conversation and not on the service side.
     */
    public MessageSession getUserToUserSession(Long peerUid, String categoryId) {
        return getUserToUserSession(peerUid, categoryId, null, false);
    }

    /** A one-to-one session; a hotline conversation id makes it that conversation's session. */
    public synchronized MessageSession getUserToUserSession(Long peerUid, String categoryId, String conversationId, boolean hotLineServer) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid)));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(peerUid)));
        // A conversation id both enters the identifier and switches the type to
        // U2U_CONTEXT_SESSION.
        MessageSession session = get(participants, conversationId, categoryId,
                conversationId == null ? MessageSessionType.U2U_SESSION : MessageSessionType.U2U_CONTEXT_SESSION);
        // Set on every call, even on a cached session, so the latest caller's hotline values win.
        session.setHotlineConversationId(conversationId);
        session.setHotlineServer(hotLineServer);
        return session;
    }

    /** The user's own session with a group (e.g. its notices to the user). */
    public synchronized MessageSession getUserToGroupSession(Long userUid, Long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userUid)));
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return get(participants, null, categoryId, MessageSessionType.U2G_SESSION);
    }

    /** A group chat. */
    public synchronized MessageSession getGroupSession(Long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return get(participants, null, categoryId, MessageSessionType.GROUP_SESSION);
    }

    private MessageSession get(List<MessageChannel> participants, String conversationId, String categoryId, MessageSessionType type) {
        // Null, the empty string and the literal string "null" all mean no category, so all three
        // give the same identifier and a session whose category is null.
        String category = categoryId == null || categoryId.isEmpty() || "null".equals(categoryId) ? null : categoryId;
        String identifier = MessageSession.deriveSessionIdentifier(participants, null, conversationId, category);
        MessageSession session = sessions.get(identifier);
        // Only a newly made session takes participants, category and type; a cached one keeps
        // those of its first request.
        if (session == null) {
            session = new MessageSession();
            session.setParticipants(participants);
            session.setCategoryId(category);
            session.setSessionType(type);
            session.setSessionIdentifier(identifier);
            sessions.put(identifier, session);
        }
        return session;
    }
}
