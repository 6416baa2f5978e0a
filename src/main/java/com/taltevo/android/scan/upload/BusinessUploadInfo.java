/*
 * Plain bean for the upload settings and existing files that a business passes to the upload
 * screens. Every field starts null, and the boxed numeric types keep an absent value null rather
 * than zero.
 */
package com.taltevo.android.scan.upload;

import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/**
 * What a business hands to the file-upload screens (as JSON): the title, the files already
 * there, the limits, and where files may come from.
 */
public class BusinessUploadInfo {

    private String title;
    /**
     * The files already attached, as UploadFileInfo entries; stays null until set.
     */
    private List<UploadFileInfo> infos;
    private String fileExtension;
    private Integer limitCount;
    private Integer limitPerSize;
    private Byte readOnly;
    /**
     * A code in the form UploadSupportType uses; its fromCode maps null or an unknown code to
     * ALL_TYPE.
     */
    private Byte uploadType;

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

    public Byte getUploadType() {
        return uploadType;
    }

    public void setUploadType(Byte uploadType) {
        this.uploadType = uploadType;
    }
}
