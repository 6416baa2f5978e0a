/*
 * Holds a session's parties, its category and its hotline data, plus a type that the session
 * manager may set. deriveSessionIdentifier builds the store key from the parties and optional
 * extras. getSessionType and getSessionPeerMemberId read the parties, and getSessionAssistInfoKey
 * builds on the peer. The participants list is never null, because the setter swaps null for an
 * empty list.
 */
package com.taltevo.android.sdk.message.core.client;

import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message session: its parties (user and group channels), the category it is kept under, and the
 * identifier that names it in the message store. The identifier is derived from the parties, so the
 * same parties always meet in the same session.
 */
public class MessageSession {

    private String sessionIdentifier;
    /**
     * Kept as the list passed to the setter, not copied, so changes to the caller's list show
     * here.
     */
    private List<MessageChannel> participants = new ArrayList<>();
    private String categoryId;
    private String hotlineConversationId;
    private boolean hotlineServer;
    private MessageSessionType sessionType;

    /**
     * "type:token" of every party, sorted and joined by "|", then "#groupId=", "#conversationId="
     * and "#categoryId=" parts when given; e.g. "user:12|user:34" or "user:12|user:34#categoryId=2".
     */
    public static String deriveSessionIdentifier(List<MessageChannel> participants, String groupId, String conversationId, String categoryType) {
        List<String> parts = new ArrayList<>();
        if (participants != null) {
            for (MessageChannel channel : participants) {
                if (channel != null) {
                    // Null channels are skipped; each part is the channel's type code and its
                    // token, joined by a colon.
                    parts.add(channel.getChannelType() + ":" + channel.getChannelToken());
                }
            }
        }
        // Sorting makes the identifier independent of party order; the order is text order, so
        // "user:100" sorts before "user:99".
        Collections.sort(parts);
        StringBuilder identifier = new StringBuilder();
        for (String part : parts) {
            if (identifier.length() > 0) {
                identifier.append('|');
            }
            identifier.append(part);
        }
        // The extras follow in a fixed order (group, conversation, category), and null or empty
        // ones are left out; with no parties and no extras the result is "".
        if (groupId != null && !groupId.isEmpty()) {
            identifier.append("#groupId=").append(groupId);
        }
        if (conversationId != null && !conversationId.isEmpty()) {
            identifier.append("#conversationId=").append(conversationId);
        }
        if (categoryType != null && !categoryType.isEmpty()) {
            identifier.append("#categoryId=").append(categoryType);
        }
        return identifier.toString();
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    public List<MessageChannel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MessageChannel> participants) {
        // Null becomes an empty list, so the loops below never need a null check.
        this.participants = participants == null ? new ArrayList<MessageChannel>() : participants;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getHotlineConversationId() {
        return hotlineConversationId;
    }

    public void setHotlineConversationId(String hotlineConversationId) {
        this.hotlineConversationId = hotlineConversationId;
    }

    public boolean isHotlineServer() {
        return hotlineServer;
    }

    public void setHotlineServer(boolean hotlineServer) {
        this.hotlineServer = hotlineServer;
    }

    public void setSessionType(MessageSessionType sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * The type set by the session manager, or else the one the parties imply: a group with a user is
     * U2G, a group alone GROUP, users alone U2U; null without parties.
     */
    public MessageSessionType getSessionType() {
        if (sessionType != null) {
            return sessionType;
        }
        boolean hasGroup = false;
        boolean hasUser = false;
        // Channels whose code matches neither GROUP nor USER are ignored, so a session made only
        // of such parties has a null type.
        for (MessageChannel channel : participants) {
            if (channel == null) {
                continue;
            }
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                hasGroup = true;
            } else if (ChannelType.USER.getCode().equals(channel.getChannelType())) {
                hasUser = true;
            }
        }
        if (hasGroup) {
            return hasUser ? MessageSessionType.U2G_SESSION : MessageSessionType.GROUP_SESSION;
        }
        return hasUser ? MessageSessionType.U2U_SESSION : null;
    }

    /**
     * The other party: the group of a group session, otherwise the first user who is not myUid.
     */
    public Long getSessionPeerMemberId(long myUid) {
        Long peer = null;
        for (MessageChannel channel : participants) {
            // Null channels, null tokens and tokens that are not numbers are skipped.
            if (channel == null || channel.getChannelToken() == null) {
                continue;
            }
            long id;
            try {
                id = Long.parseLong(channel.getChannelToken());
            } catch (NumberFormatException e) {
                continue;
            }
            // A group channel wins wherever it appears, even after a user has been found; for
            // example, user channel 34 followed by group channel 7 gives 7.
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                return id;
            }
            if (id != myUid && peer == null) {
                peer = id;
            }
        }
        // With no other user, the result is myUid itself: parties 12 alone with myUid 12 give 12,
        // while users 12 and 34 give 34.
        return peer == null ? myUid : peer;
    }

    /**
     * The key of this session's settings (e.g. mute) among the user's: the peer, and the category
     * when there is one ("34" or "34/2").
     */
    public String getSessionAssistInfoKey(long myUid) {
        // The peer is never null here, so the key always starts with a number as text; an empty
        // category counts as none.
        Long peer = getSessionPeerMemberId(myUid);
        String key = String.valueOf(peer);
        return categoryId == null || categoryId.isEmpty() ? key : key + "/" + categoryId;
    }
}
