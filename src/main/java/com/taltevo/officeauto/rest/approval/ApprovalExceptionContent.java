/*
 * Set-only holder for the punch details of an exception request: the punch date as a long, detail
 * text, a status name and the punch interval number. All fields are boxed or references, so any
 * may stay null.
 */
package com.taltevo.officeauto.rest.approval;

public class ApprovalExceptionContent {

    private Long punchDate;
    private String punchDetail;
    private String punchStatusName;
    private Integer punchIntervalNo;

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public void setPunchDetail(String punchDetail) {
        this.punchDetail = punchDetail;
    }

    public void setPunchStatusName(String punchStatusName) {
        this.punchStatusName = punchStatusName;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }
}
