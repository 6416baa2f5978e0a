/*
 * Describes one attachment in a listing: its name, creation time, size and two content locations.
 * It has getters only, so its values can only be filled from outside the class.
 */
package com.taltevo.rest.yellowPage;

import java.sql.Timestamp;

public class AttachmentDTO {

    private String name;
    private Timestamp createTime;
    /**
     * fileSize is a boxed Integer, so a size that is absent stays null.
     */
    private Integer fileSize;
    private String contentUrl;
    private String contentUri;

    public String getName() {
        return name;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }
}
