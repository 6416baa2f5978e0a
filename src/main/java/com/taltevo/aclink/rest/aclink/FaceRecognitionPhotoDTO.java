/*
 * Describes one face photo: two URL strings, an upload time, an id, a Byte status and a creation
 * timestamp.
 */
package com.taltevo.aclink.rest.aclink;

import java.sql.Timestamp;

public class FaceRecognitionPhotoDTO {
    /**
     * photoUrl and imgUrl are separate fields with separate setters, so setting one leaves the
     * other null.
     */
    private String photoUrl;
    private String imgUrl;
    /**
     * uploadTime is a String while createTime is a java.sql.Timestamp, so the two times cannot be
     * compared without first parsing uploadTime.
     */
    private String uploadTime;
    private Long id;
    private Byte status;
    private Timestamp createTime;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
