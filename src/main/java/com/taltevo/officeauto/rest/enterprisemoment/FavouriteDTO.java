/*
 * One favourite entry, with an avatar URL, a contact name and a Long create time. It has getters
 * only, no setters.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class FavouriteDTO {

    private String avatarUrl;
    private String contactName;
    private Long createTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
