/*
 * Read-only view of an application request: the resource it targets, who sent it and how to reach
 * them, when it was sent, and extra JSON detail. The fields are only read through getters. No
 * setter or constructor in this class fills them, so their values come from code outside it.
 */
package com.taltevo.message.rest.messaging;

import java.sql.Timestamp;

/**
 * The meta object of an application message (join a group, family or enterprise; become an admin): who asks, for what, and when.
 */
public class QuestionMetaObject {
    /**
     * Holds a DetailType code; DetailType.fromCode turns it into the constant and returns null for
     * a null or unknown code.
     */
    private Byte detailType;
    private Long resourceId;
    private Long requestorUid;
    private String requestorNickName;
    private String requestorAvatarUrl;
    private String requestorPhone;
    private String requestInfo;
    private Timestamp requestTime;
    /**
     * What this string holds depends on detailType; reading it is left to the caller.
     */
    private String jsonInfo;
    private String phoneNo;
    private String contactName;
    private String contactDescription;

    public Byte getDetailType() {
        return detailType;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public String getRequestorNickName() {
        return requestorNickName;
    }

    public String getRequestorAvatarUrl() {
        return requestorAvatarUrl;
    }

    public String getRequestorPhone() {
        return requestorPhone;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public Timestamp getRequestTime() {
        return requestTime;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactDescription() {
        return contactDescription;
    }
}
