/*
 * Request holder for attaching using info to a rental bill. It carries the bill id, rental type,
 * an unparsed usingInfo string, user name and address id, each set separately.
 */
package com.taltevo.rest.rentalv2;

public class AddRentalOrderUsingInfoCommand {

    private Long rentalBillId;
    private Byte rentalType;
    private String usingInfo;
    private String userName;
    private Long addressId;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public void setUsingInfo(String usingInfo) {
        this.usingInfo = usingInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
