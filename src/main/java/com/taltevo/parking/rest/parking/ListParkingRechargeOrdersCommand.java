/*
 * Request object for a paged recharge order listing; rechargeType takes a raw byte code, and
 * pageAnchor is the one field that can be read back.
 */
package com.taltevo.parking.rest.parking;

public class ListParkingRechargeOrdersCommand {

    private Long pageAnchor;
    private Byte rechargeType;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setRechargeType(Byte rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
