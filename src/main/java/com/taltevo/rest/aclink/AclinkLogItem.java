/*
 * Holds one log record as eight independent boxed fields with plain accessors; any of them may be
 * null when unset, and nothing here checks them.
 */
package com.taltevo.rest.aclink;

public class AclinkLogItem {

    /**
     * eventType is a Byte, so compare it with another Byte using equals; equals against an int
     * literal such as 1 is false, because 1 boxes to an Integer.
     */
    private Byte eventType;
    /**
     * logTime is a bare Long, and this class does not fix its unit.
     */
    private Long logTime;
    private Long doorId;
    private Integer namespaceId;
    private String remark;
    private Long authId;
    private Long userId;
    private Long keyId;

    public Byte getEventType() {
        return eventType;
    }

    public void setEventType(Byte eventType) {
        this.eventType = eventType;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }
}
