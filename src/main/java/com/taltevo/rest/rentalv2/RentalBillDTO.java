/*
 * Read-only view of one rental bill. It arrives in pages through FindRentalBillsCommandResponse
 * and singly through AdminGetRentalBillRestResponse. It combines booker, site and price data with
 * opening hours, holiday and special dates, agreement state, the booked site rules and attached
 * files. Every field has a getter and none has a setter in this class.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class RentalBillDTO {

    private String agreementText;
    /**
     * fileFlag, holidayOpenFlag, holidayType, agreementFlag, payMode and status are all byte
     * codes.
     */
    private Byte fileFlag;
    private String refundTip;
    private String userName;
    private String userPhone;
    private String siteName;
    private String spec;
    private String useDetail;
    /**
     * rentalCount is an Integer here, while GetRenewRentalOrderInfoCommand sends its rentalCount
     * as a Double.
     */
    private Integer rentalCount;
    /**
     * BigDecimal keeps the total exact to the cent.
     */
    private BigDecimal totalPrice;
    private String confirmationPrompt;
    private String openTime;
    private Byte holidayOpenFlag;
    private Byte holidayType;
    /**
     * specialOpenDate and specialCloseDate are lists of Long values, one entry per date.
     */
    private List<Long> specialOpenDate;
    private List<Long> specialCloseDate;
    private String resourceType;
    private Byte agreementFlag;
    /**
     * A Long timestamp that belongs with agreementText and agreementFlag.
     */
    private Long agreementUpdateTime;
    private Long rentalBillId;
    private Long rentalResourceId;
    /**
     * Each RentalSiteRulesDTO entry has its own rule date, begin and end time, and price.
     */
    private List<RentalSiteRulesDTO> rentalSiteRules;
    private Byte payMode;
    private Byte status;
    private Long flowCaseId;
    private Long reserveTime;
    /**
     * unpayCancelTime is a String, while reserveTime just above it is a Long.
     */
    private String unpayCancelTime;
    private String customObject;
    /**
     * Lists the BillAttachmentDTO entries attached to this bill.
     */
    private List<BillAttachmentDTO> billAttachments;

    public String getAgreementText() {
        return agreementText;
    }

    public Byte getFileFlag() {
        return fileFlag;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSpec() {
        return spec;
    }

    public String getUseDetail() {
        return useDetail;
    }

    public Integer getRentalCount() {
        return rentalCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getConfirmationPrompt() {
        return confirmationPrompt;
    }

    public String getOpenTime() {
        return openTime;
    }

    public Byte getHolidayOpenFlag() {
        return holidayOpenFlag;
    }

    public Byte getHolidayType() {
        return holidayType;
    }

    public List<Long> getSpecialOpenDate() {
        return specialOpenDate;
    }

    public List<Long> getSpecialCloseDate() {
        return specialCloseDate;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Byte getAgreementFlag() {
        return agreementFlag;
    }

    public Long getAgreementUpdateTime() {
        return agreementUpdateTime;
    }

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public Long getRentalResourceId() {
        return rentalResourceId;
    }

    public List<RentalSiteRulesDTO> getRentalSiteRules() {
        return rentalSiteRules;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public Long getReserveTime() {
        return reserveTime;
    }

    public String getUnpayCancelTime() {
        return unpayCancelTime;
    }

    public String getCustomObject() {
        return customObject;
    }

    public List<BillAttachmentDTO> getBillAttachments() {
        return billAttachments;
    }
}
