/*
 * Value of a form component that describes one abnormal punch: the date and item as text, the
 * punch interval number and a punch type byte.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentAbnormalPunchValue {

    /**
     * A String here, unlike the long punchDate in ApprovalExceptionContent, so its format is
     * whatever the code that fills it uses.
     */
    private String abnormalDate;
    private String abnormalItem;
    private Integer punchIntervalNo;
    private Byte punchType;

    public String getAbnormalDate() {
        return abnormalDate;
    }

    public void setAbnormalDate(String abnormalDate) {
        this.abnormalDate = abnormalDate;
    }

    public String getAbnormalItem() {
        return abnormalItem;
    }

    public void setAbnormalItem(String abnormalItem) {
        this.abnormalItem = abnormalItem;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }
}
