/*
 * Paged query input for a user's own reminds, holding an owner id, a keyword, a category id, a
 * page size, a page offset and a status byte. Only remindCategoryId and status have getters.
 */
package com.taltevo.rest.remind;

public class ListSelfRemindCommand {

    private Long ownerId;
    private String keyWord;
    private Long remindCategoryId;
    private Integer pageSize;
    /**
     * An Integer, the same type as ListRemindResponse.nextPageOffset, so a returned offset can be
     * passed back here.
     */
    private Integer pageOffset;
    private Byte status;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getRemindCategoryId() {
        return remindCategoryId;
    }

    public void setRemindCategoryId(Long remindCategoryId) {
        this.remindCategoryId = remindCategoryId;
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
