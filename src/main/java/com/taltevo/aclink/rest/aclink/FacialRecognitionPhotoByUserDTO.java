package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class FacialRecognitionPhotoByUserDTO {
    private String ownerName;
    private Byte hasFaceAuth;
    private List<FaceRecognitionPhotoDTO> listPhoto;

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
