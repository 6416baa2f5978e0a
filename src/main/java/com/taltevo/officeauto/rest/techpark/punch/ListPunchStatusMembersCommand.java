/*
 * Paged request with department, organization and app ids, a date as a Long, a month as a string,
 * a page size and offset and a Byte status item type. It mirrors
 * ListPunchExceptionRequestMembersCommand field for field, except for which statistics item type
 * it carries.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchStatusMembersCommand {

    private Long departmentId;
    private Long organizationId;
    private Long appId;
    private Long queryByDate;
    private String queryByMonth;
    private Integer pageSize;
    private Integer pageOffset;
    private Byte punchStatusStatisticsItemType;

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setQueryByDate(Long queryByDate) {
        this.queryByDate = queryByDate;
    }

    public void setQueryByMonth(String queryByMonth) {
        this.queryByMonth = queryByMonth;
    }

    /**
     * pageSize and pageOffset are boxed Integers with no bounds check, so null, zero or negative
     * values are stored as given.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPunchStatusStatisticsItemType(Byte punchStatusStatisticsItemType) {
        this.punchStatusStatisticsItemType = punchStatusStatisticsItemType;
    }
}
