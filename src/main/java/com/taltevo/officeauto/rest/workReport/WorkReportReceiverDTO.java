/*
 * Describes one receiver of a work report by display name, detail id and contact avatar, all read
 * through getters.
 */
package com.taltevo.officeauto.rest.workReport;

public class WorkReportReceiverDTO {

    private String name;
    private Long detailId;
    private String contactAvatar;

    public String getName() {
        return name;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }
}
