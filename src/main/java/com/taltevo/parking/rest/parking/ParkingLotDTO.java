/*
 * Read-only description of one parking lot: identity and owner, name and place, texts and URLs for
 * notice, invoice and VIP parking, the current-info display type, a flow mode, a set of byte
 * feature flags, and an untyped data payload. No setters exist, and each field defaults to null.
 */
package com.taltevo.parking.rest.parking;

public class ParkingLotDTO {

    private Long id;
    private Long ownerId;
    private String name;
    private String province;
    private String city;
    private String summary;
    private String noticeContact;
    private String invoiceUrl;
    private String vipParkingUrl;
    /**
     * Boxed byte code that can be passed to ParkingCurrentInfoType.fromCode, where 1 gives
     * FREE_PLACE and null gives null.
     */
    private Byte currentInfoType;
    private Integer flowMode;
    /**
     * The flags from here down are boxed bytes; ParkingConfigFlag.fromCode turns 0 and 1 into
     * NOTSUPPORT and SUPPORT, and any other value, including null, into null.
     */
    private Byte monthCardFlag;
    private Byte monthRechargeFlag;
    private Byte monthCardMaxRequestFlag;
    private Byte tempFeeDiscountFlag;
    private Byte lockCarFlag;
    private Byte searchCarFlag;
    private Byte changePlateFlag;
    private Byte employeeRequestFlag;
    private Byte identityCardFlag;
    private Byte businessLicenseFlag;
    private Byte invoiceTypeFlag;
    /**
     * Declared as Object, so callers must check and cast its runtime type before use.
     */
    private Object data;

    public Long getId() {
        return id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSummary() {
        return summary;
    }

    public String getNoticeContact() {
        return noticeContact;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getVipParkingUrl() {
        return vipParkingUrl;
    }

    public Byte getCurrentInfoType() {
        return currentInfoType;
    }

    public Integer getFlowMode() {
        return flowMode;
    }

    public Byte getMonthCardFlag() {
        return monthCardFlag;
    }

    public Byte getMonthRechargeFlag() {
        return monthRechargeFlag;
    }

    public Byte getMonthCardMaxRequestFlag() {
        return monthCardMaxRequestFlag;
    }

    public Byte getTempFeeDiscountFlag() {
        return tempFeeDiscountFlag;
    }

    public Byte getLockCarFlag() {
        return lockCarFlag;
    }

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }

    public Byte getChangePlateFlag() {
        return changePlateFlag;
    }

    public Byte getEmployeeRequestFlag() {
        return employeeRequestFlag;
    }

    public Byte getIdentityCardFlag() {
        return identityCardFlag;
    }

    public Byte getBusinessLicenseFlag() {
        return businessLicenseFlag;
    }

    public Byte getInvoiceTypeFlag() {
        return invoiceTypeFlag;
    }

    public Object getData() {
        return data;
    }
}
