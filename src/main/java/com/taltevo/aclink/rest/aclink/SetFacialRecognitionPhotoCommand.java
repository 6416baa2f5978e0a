/*
 * Request body for setting a user's facial recognition photo. It holds the image both as a URI and
 * as a URL, the user id and the owner scope, byte flags for checking and upload method, and an
 * organization name.
 */
package com.taltevo.aclink.rest.aclink;

public class SetFacialRecognitionPhotoCommand {
    private String imgUri;
    private String imgUrl;
    private Long userId;
    private Long ownerId;
    private Byte ownerType;
    /**
     * This is a Byte flag rather than a boolean, so it can be null when the caller leaves it
     * unset.
     */
    private Byte needCheck;
    /**
     * A byte code for how the image was supplied; its allowed values are not listed in this class.
     */
    private Byte uploadMethod;
    private String orgName;

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(Byte needCheck) {
        this.needCheck = needCheck;
    }

    public Byte getUploadMethod() {
        return uploadMethod;
    }

    public void setUploadMethod(Byte uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
