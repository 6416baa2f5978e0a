/*
 * Describes one attachment: a content URI and URL, the content itself, a content type, an
 * attachment type code, recommended user ids and good items given as SiteItemDTO. Only the content
 * URI and content type can be read back; the rest are write-only. The list setters keep the
 * caller's list reference.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AttachmentDTO {

    private String contentUri;
    private String content;
    private List<Long> recommendUsers;
    private String contentType;
    private Byte attachmentType;
    /**
     * The same SiteItemDTO type that AddRentalItemBillCommand uses for its rentalItems.
     */
    private List<SiteItemDTO> goodItems;
    private String contentUrl;

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRecommendUsers(List<Long> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setGoodItems(List<SiteItemDTO> goodItems) {
        this.goodItems = goodItems;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
