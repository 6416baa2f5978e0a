/*
 * Read-only user info in remind replies: user id, user detail id, contact name and a Byte sharing
 * flag. GetSelfRemindsByDateResponse uses it for the target user.
 */
package com.taltevo.rest.remind.dto;

public class RemindUserInfoDTO {

    private Long userId;
    private Long userDetailId;
    private String contactName;
    private Byte sharingFlag;

    public Long getUserId() {
        return userId;
    }

    public Long getUserDetailId() {
        return userDetailId;
    }

    public String getContactName() {
        return contactName;
    }

    public Byte getSharingFlag() {
        return sharingFlag;
    }
}
