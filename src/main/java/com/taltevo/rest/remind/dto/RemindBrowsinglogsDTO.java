/*
 * Read-only browsing log entry giving a user id, a detail id and a contact name.
 */
package com.taltevo.rest.remind.dto;

public class RemindBrowsinglogsDTO {

    private Long userId;
    private Long detailId;
    private String contactName;

    public Long getUserId() {
        return userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getContactName() {
        return contactName;
    }
}
