/*
 * Input for creating an approval request in a scene. It holds the category, reason, time ranges,
 * attachments, free-form JSON content, effective date, hour length and a byte approvalType. Every
 * field is boxed or a reference, so any may stay null. The setters keep the given lists as passed,
 * without copying.
 */
package com.taltevo.officeauto.rest.approval;

import com.taltevo.rest.news.AttachmentDescriptor;
import java.util.List;

public class CreateApprovalRequestBySceneCommand {

    private Long categoryId;
    private String reason;
    private List<TimeRange> timeRangeList;
    private List<AttachmentDescriptor> attachmentList;
    private String contentJson;
    private Long effectiveDate;
    /**
     * A Double, so part hours such as 2.5 are kept.
     */
    private Double hourLength;
    /**
     * Holds an ApprovalType code: 0 for absence, 1 for exception, 2 for overtime.
     */
    private Byte approvalType;
    private String sceneToken;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTimeRangeList(List<TimeRange> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    public void setAttachmentList(List<AttachmentDescriptor> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public void setEffectiveDate(Long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setHourLength(Double hourLength) {
        this.hourLength = hourLength;
    }

    public void setApprovalType(Byte approvalType) {
        this.approvalType = approvalType;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
