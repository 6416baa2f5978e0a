/*
 * Returns the result of a phone lookup: a Byte status, the found user's id, name and phone, a
 * community type, organization and family names, an image URL and a photo status.
 */
package com.taltevo.aclink.rest.aclink;

public class FindUserByPhoneResponse {
    /**
     * status and userId are set independently; nothing here ties any particular status to a
     * non-null userId.
     */
    private Byte status;
    private Long userId;
    private String name;
    private String phone;
    /**
     * communityType, photoStatus and status are raw Bytes that this class never decodes, so a
     * value outside any known code set is stored unchanged.
     */
    private Byte communityType;
    private String orgName;
    private String familyName;
    private String imgUrl;
    private Byte photoStatus;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Byte getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(Byte photoStatus) {
        this.photoStatus = photoStatus;
    }
}
