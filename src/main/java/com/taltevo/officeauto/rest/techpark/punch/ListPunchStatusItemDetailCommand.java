/*
 * Request object like ListPunchExceptionRequestItemDetailCommand, but with a punch status item
 * type and an extra time zone string. The month is a plain string and the item type a raw Byte,
 * both stored without checks.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchStatusItemDetailCommand {

    private Long organizationId;
    private String statisticsMonth;
    private Byte punchStatusStatisticsItemType;
    private Long userId;
    private String timeZone;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatisticsMonth(String statisticsMonth) {
        this.statisticsMonth = statisticsMonth;
    }

    public void setPunchStatusStatisticsItemType(Byte punchStatusStatisticsItemType) {
        this.punchStatusStatisticsItemType = punchStatusStatisticsItemType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
