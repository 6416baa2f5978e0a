/*
 * Exposes every field through getters only, and each value is boxed or a reference, so any of them
 * may be null.
 */
package com.taltevo.rest.servicehotline;

import java.sql.Timestamp;

/**
 * A customer-service conversation as the staff's list shows it: who asked, when it started, its
 * last message and how many are unread.
 */
public class ConversationDTO {
    private String conversationId;
    private Long senderUid;
    private String realName;
    private String avatarUrl;
    /**
     * startTime is a java.sql.Timestamp, whose equals(Object) returns false for a plain
     * java.util.Date of the same instant, so compare it only with other Timestamps.
     */
    private Timestamp startTime;
    private String lastMessageBody;
    /**
     * Boxed Integer: a caller that treats a missing count as zero must check for null before
     * unboxing.
     */
    private Integer unreadCount;

    public String getConversationId() {
        return conversationId;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public String getLastMessageBody() {
        return lastMessageBody;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }
}
