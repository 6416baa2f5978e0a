/*
 * One poll option: its id is read-only, while coverUrl can be replaced through its setter.
 */
package com.taltevo.rest.poll;

public class PollItemDTO {

    private String coverUrl;
    private Long itemId;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Long getItemId() {
        return itemId;
    }
}
