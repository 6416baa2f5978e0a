/*
 * A file catalog entry with id, name, icon URL, creation time and download permission, all
 * read-write.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.sql.Timestamp;

public class FileCatalogDTO {

    private Long id;
    private String name;
    private String iconUrl;
    /**
     * A java.sql.Timestamp, which carries nanoseconds beyond java.util.Date. The setter stores the
     * given instance, so later changes to that object show through here.
     */
    private Timestamp createTime;
    /**
     * A nullable Byte permission code whose values this class gives no meaning to.
     */
    private Byte downloadPermission;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Byte getDownloadPermission() {
        return downloadPermission;
    }

    public void setDownloadPermission(Byte downloadPermission) {
        this.downloadPermission = downloadPermission;
    }
}
