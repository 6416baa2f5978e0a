/*
 * Filter for listing rental orders by parking lot, resource type, order status and rental site,
 * paged by pageAnchor. ListRentalOrdersResponse returns nextPageAnchor, which is passed back here
 * for the next page.
 */
package com.taltevo.rest.rentalv2;

public class ListRentalOrdersCommand {

    private Long parkingLotId;
    private Long resourceTypeId;
    /**
     * orderStatus is a byte status code. Like every filter field here it is an object type, so a
     * field that was never set stays null.
     */
    private Byte orderStatus;
    private Long rentalSiteId;

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }
}
