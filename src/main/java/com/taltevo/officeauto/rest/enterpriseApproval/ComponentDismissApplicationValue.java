/*
 * Holds the values of a dismissal-application form component as plain strings: who applies, with
 * department and position, plus the dismissal time, reason and remark. Only the last three can be
 * set through this class.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class ComponentDismissApplicationValue {

    /**
     * The three applier fields have getters only, so no method here assigns them. They stay null
     * unless something fills the private fields reflectively, such as a field-based mapper.
     */
    private String applierName;
    private String applierDepartment;
    private String applierJobPosition;
    private String dismissTime;
    private String dismissReason;
    private String dismissRemark;

    public String getApplierName() {
        return applierName;
    }

    public String getApplierDepartment() {
        return applierDepartment;
    }

    public String getApplierJobPosition() {
        return applierJobPosition;
    }

    public String getDismissTime() {
        return dismissTime;
    }

    public void setDismissTime(String dismissTime) {
        this.dismissTime = dismissTime;
    }

    public String getDismissReason() {
        return dismissReason;
    }

    public void setDismissReason(String dismissReason) {
        this.dismissReason = dismissReason;
    }

    public String getDismissRemark() {
        return dismissRemark;
    }

    public void setDismissRemark(String dismissRemark) {
        this.dismissRemark = dismissRemark;
    }
}
