/*
 * Paged query input like ListSelfRemindCommand, but it filters by a shareUserId instead of a
 * category id. Only status has a getter, and the other fields are set only.
 */
package com.taltevo.rest.remind;

public class ListShareRemindCommand {

    private Long ownerId;
    private String keyWord;
    /**
     * A boxed Long, so leaving it unset reads as null rather than 0.
     */
    private Long shareUserId;
    private Integer pageSize;
    private Integer pageOffset;
    private Byte status;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setShareUserId(Long shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
