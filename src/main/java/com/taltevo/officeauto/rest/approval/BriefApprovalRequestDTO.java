/*
 * Summary row of one approval request in a list: its token, title, reason and creation time as a
 * java.sql.Timestamp.
 */
package com.taltevo.officeauto.rest.approval;

import java.sql.Timestamp;

public class BriefApprovalRequestDTO {

    private String requestToken;
    private String title;
    private String reason;
    private Timestamp createTime;

    public String getRequestToken() {
        return requestToken;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
