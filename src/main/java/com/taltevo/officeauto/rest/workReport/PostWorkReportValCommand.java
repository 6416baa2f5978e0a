/*
 * Holds a request to submit one work report value: the report and value ids, the organization, the
 * receiver ids, the report time and type, and the filled form fields.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.officeauto.rest.general_approval.PostApprovalFormItem;
import java.util.List;

public class PostWorkReportValCommand {

    private Long reportId;
    private Long reportValId;
    private Long organizationId;
    private List<Long> receiverIds;
    /**
     * reportTime is a Long and reportType is a Byte code, and this class checks neither one.
     */
    private Long reportTime;
    private Byte reportType;
    /**
     * Form fields come in two shapes: values uses PostApprovalFormItem from general_approval, and
     * values_v2 uses GeneralFormFieldDTO from generalformv2. This class neither requires one of
     * them nor keeps the two in step.
     */
    private List<PostApprovalFormItem> values;
    private List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> values_v2;

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setReceiverIds(List<Long> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }

    public void setValues_v2(List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> values_v2) {
        this.values_v2 = values_v2;
    }
}
