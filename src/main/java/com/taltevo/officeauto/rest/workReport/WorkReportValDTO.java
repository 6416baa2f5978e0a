/*
 * Gives the full view of one submitted work report value. It holds the report and value ids, the
 * applier's user and detail ids, name and avatar, the title, read status, and the create, update
 * and report times. It also holds the receivers, the form values and the draft data. Receivers and
 * draft receivers are lists of WorkReportReceiverDTO, and the form values come in both the
 * general_approval and generalformv2 shapes. readStatus is the only field with a setter, so it
 * alone can change after the object is filled, while every other field is read-only here.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import java.sql.Timestamp;
import java.util.List;

public class WorkReportValDTO {

    private Long reportId;
    private Long reportValId;
    private Long applierUserId;
    private Long applierDetailId;
    private String title;
    private Byte readStatus;
    /**
     * The times are java.sql.Timestamp values, and reportTimeText is a separate text field that
     * nothing in this class keeps in step with reportTime.
     */
    private Timestamp updateTime;
    private String reportTimeText;
    private List<WorkReportReceiverDTO> receiverDtos;
    private String ownerToken;
    private Timestamp createTime;
    private String applierUserAvatar;
    private String applierName;
    /**
     * values uses the imported general_approval GeneralFormFieldDTO. The generalformv2 class with
     * the same simple name must therefore be written fully qualified on values_v2 and
     * draftValues_v2.
     */
    private List<GeneralFormFieldDTO> values;
    private List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> values_v2;
    private String validText;
    private Byte reportType;
    private Timestamp reportTime;
    /**
     * draftReceiverDtos and draftValues_v2 sit beside receiverDtos and values_v2, so draft content
     * is held apart from submitted content, field by field.
     */
    private List<WorkReportReceiverDTO> draftReceiverDtos;
    private List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> draftValues_v2;
    private String iconUrl;
    /**
     * receiverNames is a single string kept next to the receiverDtos list, and this class derives
     * neither one from the other.
     */
    private String receiverNames;

    public Long getReportId() {
        return reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }

    public Long getApplierUserId() {
        return applierUserId;
    }

    public Long getApplierDetailId() {
        return applierDetailId;
    }

    public String getTitle() {
        return title;
    }

    public Byte getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public String getReportTimeText() {
        return reportTimeText;
    }

    public List<WorkReportReceiverDTO> getReceiverDtos() {
        return receiverDtos;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getApplierUserAvatar() {
        return applierUserAvatar;
    }

    public String getApplierName() {
        return applierName;
    }

    public List<GeneralFormFieldDTO> getValues() {
        return values;
    }

    public List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> getValues_v2() {
        return values_v2;
    }

    public String getValidText() {
        return validText;
    }

    public Byte getReportType() {
        return reportType;
    }

    public Timestamp getReportTime() {
        return reportTime;
    }

    public List<WorkReportReceiverDTO> getDraftReceiverDtos() {
        return draftReceiverDtos;
    }

    public List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> getDraftValues_v2() {
        return draftValues_v2;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getReceiverNames() {
        return receiverNames;
    }
}
