/*
 * Holds one page of AttachmentDTOs together with the next page anchor. It has getters only, and
 * both fields stay null until they are filled from outside.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class ListAttachmentsResponse {

    private List<AttachmentDTO> attachments;
    private Long nextPageAnchor;

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
