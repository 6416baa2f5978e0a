/*
 * Describes an upload: a title, the files as UploadFileInfo entries, and settings for file
 * extension, count limit, per-file size limit and a read-only byte. A second group holds an upload
 * id, a user token and a content server string. Every field is a nullable boxed value behind a
 * plain getter and setter. Nothing here checks infos against limitCount or limitPerSize, so a list
 * of five files with limitCount 3 is held as given. toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

import java.util.List;

public class UploadFileInfoCommand {
    private String title;
    /**
     * The setter stores the list reference as given, so a change made through either reference
     * shows in the other.
     */
    private List<UploadFileInfo> infos;
    private String fileExtension;
    private Integer limitCount;
    private Integer limitPerSize;
    private Byte readOnly;

    /**
     * These three fields stand apart from the form settings above; UploadIdCommand carries
     * uploadId on its own.
     */
    private String uploadId;
    private String userToken;
    private String contentServer;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    public Byte getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Byte readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
