/*
 * Read-only holder for one notice's full details: body, title, summary, share link, status,
 * publisher, creation time, content type, attachments and a secret flag, exposed only through
 * getters.
 */
package com.taltevo.officeauto.rest.notice;

import java.util.Date;
import java.util.List;

public class EnterpriseNoticeDTO {

    private String content;
    private String title;
    private String summary;
    private String webShareUrl;
    private Byte status;
    private String publisher;
    private Date createTime;
    private String contentType;
    private List<EnterpriseNoticeAttachmentDTO> attachments;
    private Byte secretFlag;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public Byte getStatus() {
        return status;
    }

    public String getPublisher() {
        return publisher;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object; it is null if nothing filled it.
     */
    public List<EnterpriseNoticeAttachmentDTO> getAttachments() {
        return attachments;
    }

    public Byte getSecretFlag() {
        return secretFlag;
    }
}
