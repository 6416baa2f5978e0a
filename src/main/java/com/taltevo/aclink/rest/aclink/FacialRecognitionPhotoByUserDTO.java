/*
 * Gathers one user's face photo state: an intro text, an error message with a Byte error type, the
 * owner name, a Byte face auth flag and the list of FaceRecognitionPhotoDTO photos.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class FacialRecognitionPhotoByUserDTO {
    private String uploadIntro;
    private String errorMsg;
    private Byte errorType;
    private String ownerName;
    /**
     * hasFaceAuth is a Byte, not a boolean, so apart from its codes it can also be null when it is
     * unset.
     */
    private Byte hasFaceAuth;
    /**
     * The setter stores the given list itself, so an empty list and null remain different values
     * for callers.
     */
    private List<FaceRecognitionPhotoDTO> listPhoto;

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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getHasFaceAuth() {
        return hasFaceAuth;
    }

    public void setHasFaceAuth(Byte hasFaceAuth) {
        this.hasFaceAuth = hasFaceAuth;
    }

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
