/*
 * Carries an employment-application form component: applier identity fields plus check-in time,
 * employment time and reason. Every time is kept as an unparsed string.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentEmployApplicationValue {

    /**
     * The applier fields and checkInTime have getters only. Through this class's API, only
     * employmentTime and employmentReason can be written.
     */
    private String applierName;
    private String applierDepartment;
    private String applierJobPosition;
    private String checkInTime;
    private String employmentTime;
    private String employmentReason;

    public String getApplierName() {
        return applierName;
    }

    public String getApplierDepartment() {
        return applierDepartment;
    }

    public String getApplierJobPosition() {
        return applierJobPosition;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getEmploymentTime() {
        return employmentTime;
    }

    public void setEmploymentTime(String employmentTime) {
        this.employmentTime = employmentTime;
    }

    public String getEmploymentReason() {
        return employmentReason;
    }

    public void setEmploymentReason(String employmentReason) {
        this.employmentReason = employmentReason;
    }
}
