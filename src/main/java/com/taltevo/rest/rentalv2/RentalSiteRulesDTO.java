/*
 * One rule slot of a rental site, read-only. It holds the site id, rental type, status and
 * exclusive flag, its own id, begin and end times, rule date, a half-day marker and two prices.
 * RentalBillDTO lists these in rentalSiteRules.
 */
package com.taltevo.rest.rentalv2;

public class RentalSiteRulesDTO {

    private Long rentalSiteId;
    private Byte rentalType;
    /**
     * SiteRuleStatus.fromCode maps this byte, for example 0 to OPEN and 2 to MANUAL_CLOSE.
     */
    private Byte status;
    private Byte exclusiveFlag;
    private Long id;
    private Long beginTime;
    private Long endTime;
    private Long ruleDate;
    private Byte amorpm;
    /**
     * originalPrice and price are Double, unlike the BigDecimal amounts on bills and orders.
     */
    private Double originalPrice;
    private Double price;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public Byte getStatus() {
        return status;
    }

    public Byte getExclusiveFlag() {
        return exclusiveFlag;
    }

    public Long getId() {
        return id;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public Byte getAmorpm() {
        return amorpm;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public Double getPrice() {
        return price;
    }
}
