/*
 * Request with five optional filters: a user id, a Byte auth type, a Byte status, a keyWord string
 * and a Long page anchor. All are boxed types, so an omitted filter arrives as null instead of
 * zero.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAuthCommand {
    private Long userId;
    private Byte authType;
    private Byte status;
    /**
     * The capital W in keyWord sets the accessor names getKeyWord and setKeyWord.
     */
    private String keyWord;
    private Long pageAnchor;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
