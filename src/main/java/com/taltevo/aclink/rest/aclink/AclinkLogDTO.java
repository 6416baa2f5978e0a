/*
 * Settable bean for one door access log entry: who, how, which door and when, with every field
 * boxed or a reference so each is null until set.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkLogDTO {
    private Long id;
    private String userName;
    /**
     * Byte codes are kept raw here; unboxing an unset value throws NullPointerException.
     */
    private Byte authType;
    private Byte eventType;
    /**
     * Stored as a Long number; no unit or clock is fixed here.
     */
    private Long logTime;
    /**
     * doorId and doorName are set separately, so nothing keeps them consistent.
     */
    private Long doorId;
    private String doorName;
    private String ownerName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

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

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
