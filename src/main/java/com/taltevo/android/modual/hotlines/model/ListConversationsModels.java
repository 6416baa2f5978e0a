/*
 * Turns a ConversationDTO into the row model the conversation list and its adapter read. Each
 * value is copied once in changeModel, and with no setters a model never changes afterwards.
 */
package com.taltevo.android.modual.hotlines.model;

import com.taltevo.rest.servicehotline.ConversationDTO;

import java.sql.Timestamp;

/**
 * A row of the service staff's conversation list: who asked, when the conversation started, its
 * last message and how many are unread.
 */
public class ListConversationsModels {
    private String conversationId;
    private Long senderUid;
    private String realName;
    private String url;
    private Timestamp startTime;
    private String lastMessageBody;
    private int unreadCount;

    /**
     * Returns null for a null dto; ListConversationsActivity drops such entries.
     */
    public static ListConversationsModels changeModel(ConversationDTO dto) {
        if (dto == null) {
            return null;
        }
        ListConversationsModels model = new ListConversationsModels();
        model.conversationId = dto.getConversationId();
        model.senderUid = dto.getSenderUid();
        model.realName = dto.getRealName();
        // url holds the sender's avatar address from the DTO.
        model.url = dto.getAvatarUrl();
        model.startTime = dto.getStartTime();
        model.lastMessageBody = dto.getLastMessageBody();
        // A missing unread count becomes 0, because unboxing a null Integer into the int field
        // would throw.
        model.unreadCount = dto.getUnreadCount() == null ? 0 : dto.getUnreadCount();
        return model;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public String getRealName() {
        return realName;
    }

    public String getUrl() {
        return url;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public String getLastMessageBody() {
        return lastMessageBody;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
