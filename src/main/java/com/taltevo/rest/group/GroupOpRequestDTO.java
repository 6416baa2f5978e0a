/*
 * Describes one request made on a group: the request id, the group id and name, the requestor's
 * id, name, avatar and comment, and a Byte status. Only the status can change after creation,
 * through its setter.
 */
package com.taltevo.rest.group;

public class GroupOpRequestDTO {

    private Long groupId;
    private Long requestorUid;
    /**
     * No fromCode decodes this; GroupOpRequestStatus codes run from 0 to 3.
     */
    private Byte status;
    private String requestorName;
    private String requestorAvatarUrl;
    private String groupName;
    private String requestorComment;
    private Long id;

    public Long getGroupId() {
        return groupId;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public String getRequestorAvatarUrl() {
        return requestorAvatarUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRequestorComment() {
        return requestorComment;
    }

    public Long getId() {
        return id;
    }
}
