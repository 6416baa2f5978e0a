/*
 * Reply payload combining two photo lists with different element types: FaceRecognitionPhotoDTO in
 * listPhoto and FacialRecognitionPhotoByUserDTO in communityPhotoList. It also holds several
 * status values: a Byte hasFaceAuth, a Byte errorType, a Byte systemSyncResult and two strings,
 * uploadIntro and errorMsg. The fields are independent, so nothing here ties errorType to errorMsg
 * or clears one when the other is set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListFacialRecognitionPhotoByUserResponse {
    /**
     * This list's element type starts with Face, while the other list's starts with Facial.
     */
    private List<FaceRecognitionPhotoDTO> listPhoto;
    private List<FacialRecognitionPhotoByUserDTO> communityPhotoList;
    private Byte hasFaceAuth;
    private String uploadIntro;
    private String errorMsg;
    private Byte errorType;
    private Byte systemSyncResult;

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<FacialRecognitionPhotoByUserDTO> getCommunityPhotoList() {
        return communityPhotoList;
    }

    public void setCommunityPhotoList(List<FacialRecognitionPhotoByUserDTO> communityPhotoList) {
        this.communityPhotoList = communityPhotoList;
    }

    public Byte getHasFaceAuth() {
        return hasFaceAuth;
    }

    public void setHasFaceAuth(Byte hasFaceAuth) {
        this.hasFaceAuth = hasFaceAuth;
    }

    public String getUploadIntro() {
        return uploadIntro;
    }

    public void setUploadIntro(String uploadIntro) {
        this.uploadIntro = uploadIntro;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Byte getErrorType() {
        return errorType;
    }

    public void setErrorType(Byte errorType) {
        this.errorType = errorType;
    }

    public Byte getSystemSyncResult() {
        return systemSyncResult;
    }

    public void setSystemSyncResult(Byte systemSyncResult) {
        this.systemSyncResult = systemSyncResult;
    }
}
