/*
 * Read-only view of one activity attachment, with getters only.
 */
package com.taltevo.rest.activity;

import java.sql.Timestamp;

public class ActivityAttachmentDTO {

    private String name;
    private String contentUrl;
    private String contentUri;
    private Long fileSize;
    /**
     * getCreateTime returns the stored Timestamp itself, and Timestamp is mutable, so changes a
     * caller makes to it show up in this object.
     */
    private Timestamp createTime;

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
