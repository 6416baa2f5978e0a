/*
 * Describes a person in recognition data by name and phone, together with a photo id and the image
 * URL of that photo. Both the alarm DTO and the record DTO in this package nest it.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class AclinkPersonDTO {
    private String name;
    private String phone;
    private Long photoId;
    private String imgUrl;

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

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
