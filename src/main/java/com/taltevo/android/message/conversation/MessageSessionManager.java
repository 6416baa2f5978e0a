package com.taltevo.android.message.conversation;

import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the message sessions of the logged-in user (uid): with another user, with a group as its
 * member, or a group's own session, each optionally under a category.
 */
public class MessageSessionManager {

    private long uid;

    public synchronized void setUid(long uid) {
        this.uid = uid;
    }

    public synchronized long getUid() {
        return uid;
    }

    public MessageSession getUserToUserSession(Long peerUid, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(getUid())));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(peerUid)));
        return build(participants, null, categoryId, MessageSessionType.U2U_SESSION);
    }

    /**
     * A session with a user within a conversation (a hotline conversation); hotLineServer marks the
     * serving side.
     */
    public MessageSession getUserToUserSession(Long peerUid, String categoryId, String conversationId, boolean hotLineServer) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(getUid())));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(peerUid)));
        MessageSession session = build(participants, conversationId, categoryId,
                conversationId == null ? MessageSessionType.U2U_SESSION : MessageSessionType.U2U_CONTEXT_SESSION);
        session.setHotlineConversationId(conversationId);
        session.setHotlineServer(hotLineServer);
        return session;
    }

    public MessageSession getUserToGroupSession(Long userUid, Long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userUid)));
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return build(participants, null, categoryId, MessageSessionType.U2G_SESSION);
    }

    public MessageSession getGroupSession(Long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return build(participants, null, categoryId, MessageSessionType.GROUP_SESSION);
    }

    private MessageSession build(List<MessageChannel> participants, String conversationId,
                                 String categoryId, MessageSessionType type) {
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setCategoryId(categoryId);
        session.setSessionType(type);
        session.setSessionIdentifier(MessageSession.deriveSessionIdentifier(participants, null, conversationId, categoryId));
        return session;
    }
}
