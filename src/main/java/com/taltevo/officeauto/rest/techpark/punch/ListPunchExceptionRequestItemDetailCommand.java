/*
 * Request object carrying an organization id, a statistics month as a string, a Byte item type and
 * a user id. The month string is stored with no format check, and the item type is a raw Byte
 * rather than an enum, so any value from -128 to 127 is accepted.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchExceptionRequestItemDetailCommand {

    private Long organizationId;
    private String statisticsMonth;
    private Byte punchExceptionRequestStatisticsItemType;
    private Long userId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatisticsMonth(String statisticsMonth) {
        this.statisticsMonth = statisticsMonth;
    }

    public void setPunchExceptionRequestStatisticsItemType(Byte punchExceptionRequestStatisticsItemType) {
        this.punchExceptionRequestStatisticsItemType = punchExceptionRequestStatisticsItemType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
