/*
 * Read-only description of one approval category: its id and name, a flag for whether a remaining
 * balance applies, and that balance given as a number, a display string and a time unit with tip
 * text.
 */
package com.taltevo.officeauto.rest.approval;

public class ApprovalCategoryDTO {

    private String categoryName;
    private Long id;
    /**
     * Byte flag; ApprovalCategoryReminderFlag defines code 0 as ACTIVE.
     */
    private Byte remainderFlag;
    private String remainCountDisplay;
    private String timeUnit;
    private String timeUnitTipInfo;
    /**
     * A Double, so fractional balances such as 1.5 are kept; remainCountDisplay holds the text
     * form separately.
     */
    private Double remainCount;

    public String getCategoryName() {
        return categoryName;
    }

    public Long getId() {
        return id;
    }

    public Byte getRemainderFlag() {
        return remainderFlag;
    }

    public String getRemainCountDisplay() {
        return remainCountDisplay;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getTimeUnitTipInfo() {
        return timeUnitTipInfo;
    }

    public Double getRemainCount() {
        return remainCount;
    }
}
