/*
 * Query for one page of rental bills, filtered by resource type and bill status.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalBillsCommand {

    private Long resourceTypeId;
    private Byte billStatus;

    /**
     * pageAnchor is the only field that can be read back. A caller sets it to the nextPageAnchor
     * of the previous FindRentalBillsCommandResponse to get the next page.
     */
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }
}
