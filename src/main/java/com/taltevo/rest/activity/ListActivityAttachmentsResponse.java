/*
 * One page of attachments with the anchor for the next page; both are returned as stored and may
 * be null.
 */
package com.taltevo.rest.activity;

import java.util.List;

public class ListActivityAttachmentsResponse {

    private Long nextPageAnchor;
    private List<ActivityAttachmentDTO> attachments;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ActivityAttachmentDTO> getAttachments() {
        return attachments;
    }
}
