package com.taltevo.rest.poll;

public class PollItemDTO {

    private String coverUrl;
    private Long itemId;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Long getItemId() {
        return itemId;
    }
}
