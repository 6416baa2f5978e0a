/*
 * Describes one face recognition record: the user's nick name, the enter status and auth type as
 * raw Byte codes, and a Long log time.
 */
package com.taltevo.aclink.rest.aclink;

public class FaceRecRecordDTO {
    private String nickName;
    private Byte enterStatus;
    private Byte authType;
    /**
     * logTime is a Long rather than a date type, so its unit is whatever the code that fills it
     * uses.
     */
    private Long logTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Byte getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(Byte enterStatus) {
        this.enterStatus = enterStatus;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }
}
