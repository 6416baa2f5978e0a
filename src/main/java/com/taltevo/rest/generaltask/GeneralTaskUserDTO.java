/*
 * A user tied to a task: user id, detail id, display name and a quit flag, each with a getter and
 * a setter.
 */
package com.taltevo.rest.generaltask;

public class GeneralTaskUserDTO {

    private Long userId;
    private Long detailId;
    private String userName;
    /**
     * A boxed Byte, so an unset flag is null rather than 0, and readers must handle both.
     */
    private Byte quitFlag;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Byte getQuitFlag() {
        return quitFlag;
    }

    public void setQuitFlag(Byte quitFlag) {
        this.quitFlag = quitFlag;
    }
}
