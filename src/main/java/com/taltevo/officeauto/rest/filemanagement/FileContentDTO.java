/*
 * One entry inside a catalog, either a folder or a file. It holds the catalog and parent ids,
 * name, icon, creation time, size and content location. ListFileContentResponse and
 * SearchFileResponse keep these in separate folders and files lists, so one type serves both
 * kinds.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.sql.Timestamp;

public class FileContentDTO {

    /**
     * A string code. FileContentType.fromCode maps FOLDER or FILE to its constant and anything
     * else to null, with a case-sensitive match.
     */
    private String contentType;
    /**
     * catalogId and parentId are nullable Longs set independently; nothing here checks that they
     * agree.
     */
    private Long catalogId;
    private Long id;
    private String name;
    private String iconUrl;
    private Timestamp createTime;
    /**
     * An Integer, so it tops out at Integer.MAX_VALUE, 2147483647, and is null until set.
     */
    private Integer size;
    /**
     * Two separate location strings, contentUri and contentUrl; neither setter derives the other.
     */
    private String contentUri;
    private String contentUrl;
    /**
     * Stored exactly as given; this class never derives it from name.
     */
    private String contentSuffix;
    private Long parentId;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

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

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentSuffix() {
        return contentSuffix;
    }

    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
