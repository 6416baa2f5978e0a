package com.taltevo.android.message.conversation;

import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes and keeps the message sessions of the signed-in user: one-to-one (optionally about a
 * category, e.g. a hotline conversation), user-to-group and group sessions. A session is known by
 * its identifier, built from its participants and category, so the same talk always gets the same
 * session.
 */
public class MessageSessionManager {
    private long uid;
    private final Map<String, MessageSession> sessions = new HashMap<>();

    public MessageSessionManager(long uid) {
        this.uid = uid;
    }

    /** A new user signed in (0: signed out): the sessions of the previous one are dropped. */
    public synchronized void setUid(long uid) {
        if (this.uid != uid) {
            sessions.clear();
        }
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public synchronized MessageSession getSession(String identifier) {
        return sessions.get(identifier);
    }

    public MessageSession getUserToUserSession(long peerUid, String categoryId) {
        return getUserToUserSession(peerUid, categoryId, null, false);
    }

    /** A one-to-one session; a hotline conversation id makes it that conversation's session. */
    public synchronized MessageSession getUserToUserSession(long peerUid, String categoryId, String hotlineConversationId, boolean hotLineServer) {
        long low = Math.min(uid, peerUid);
        long high = Math.max(uid, peerUid);
        String identifier = "user/" + low + "/user/" + high + suffix(categoryId)
                + (hotlineConversationId == null ? "" : "/hotline/" + hotlineConversationId);
        MessageSession session = sessions.get(identifier);
        if (session == null) {
            List<MessageChannel> participants = new ArrayList<>();
            participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(peerUid)));
            participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid)));
            session = make(identifier, participants, categoryId);
            session.setHotlineConversationId(hotlineConversationId);
        }
        return session;
    }

    /** The user's own session with a group (e.g. its notices to the user). */
    public synchronized MessageSession getUserToGroupSession(long userId, long groupId, String categoryId) {
        String identifier = "user/" + userId + "/group/" + groupId + suffix(categoryId);
        MessageSession session = sessions.get(identifier);
        if (session == null) {
            List<MessageChannel> participants = new ArrayList<>();
            participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
            participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userId)));
            session = make(identifier, participants, categoryId);
        }
        return session;
    }

    /** A group chat. */
    public synchronized MessageSession getGroupSession(long groupId, String categoryId) {
        String identifier = "group/" + groupId + suffix(categoryId);
        MessageSession session = sessions.get(identifier);
        if (session == null) {
            List<MessageChannel> participants = new ArrayList<>();
            participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
            session = make(identifier, participants, categoryId);
        }
        return session;
    }

    private static String suffix(String categoryId) {
        return categoryId == null || categoryId.isEmpty() || "null".equals(categoryId) ? "" : "/category/" + categoryId;
    }

    private MessageSession make(String identifier, List<MessageChannel> participants, String categoryId) {
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setSessionIdentifier(identifier);
        session.setCategoryId(categoryId == null || "null".equals(categoryId) ? null : categoryId);
        sessions.put(identifier, session);
        return session;
    }
}
