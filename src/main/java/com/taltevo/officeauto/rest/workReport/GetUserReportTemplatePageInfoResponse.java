/*
 * Response for a user report template page: the template name, the linked work report's id and
 * name, its custom form fields as GeneralFormFieldDTO, and its receivers as WorkReportReceiverDTO.
 * Values are set through the five-argument constructor or the setters and returned as held. The
 * lists are stored by reference, so a caller that changes a list after passing it in changes this
 * response too.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 * <li>name: 模板名称</li>
 * <li>reportId:工作汇报ID</li>
 * <li>reportName:工作汇报名称</li>
 *<li>formField:自定义字段 </li>
 * <li>receiverUserInfo: 接收人</li>
 * </ul>
 */
public class GetUserReportTemplatePageInfoResponse {
    private String name;
    private Long reportId;
    private String reportName;
    /**
     * Null and an empty list are not told apart here; a caller that needs an empty list must set
     * one.
     */
    private List<GeneralFormFieldDTO> formField;
    private List<WorkReportReceiverDTO> receiverUserInfo;

    /**
     * Leaves every field null.
     */
    public GetUserReportTemplatePageInfoResponse() {

    }

    /**
     * Argument order is name, reportId, reportName, formField, receiverUserInfo; name and
     * reportName are both String, so passing them the wrong way round still compiles.
     */
    public GetUserReportTemplatePageInfoResponse(String name, Long reportId, String reportName, List<GeneralFormFieldDTO> formField, List<WorkReportReceiverDTO> receiverUserInfo) {
        this.name = name;
        this.reportId = reportId;
        this.reportName = reportName;
        this.formField = formField;
        this.receiverUserInfo = receiverUserInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<GeneralFormFieldDTO> getFormField() {
        return formField;
    }

    public void setFormField(List<GeneralFormFieldDTO> formField) {
        this.formField = formField;
    }

    public List<WorkReportReceiverDTO> getReceiverUserInfo() {
        return receiverUserInfo;
    }

    public void setReceiverUserInfo(List<WorkReportReceiverDTO> receiverUserInfo) {
        this.receiverUserInfo = receiverUserInfo;
    }

    @Override
    public String toString() {
        // Serialises through StringHelper.toJsonString, including both lists.
        return StringHelper.toJsonString(this);
    }
}
