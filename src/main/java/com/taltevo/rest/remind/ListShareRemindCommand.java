package com.taltevo.rest.remind;

public class ListShareRemindCommand {

    private Long ownerId;
    private String keyWord;
    private Long shareUserId;
    private Integer pageSize;
    private Integer pageOffset;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
