/*
 * Holds a request to create or update a user's report template: the template name, the
 * organization and namespace, the form values to store, the receiver detail ids, the id of the
 * report it belongs to, and the template id.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import java.util.List;

public class CreateOrUpdateUserReportTemplateCommand {

    private String name;
    private Long organizationId;
    /**
     * postFormValue carries the form values as a PostGeneralFormValuesCommand from the
     * generalformv2 package.
     */
    private PostGeneralFormValuesCommand postFormValue;
    private List<Long> receiverDetailIds;
    private Long reportId;
    private Integer namespaceId;
    /**
     * Every field is set one at a time through its own setter and starts as null, and this class
     * checks none of them.
     */
    private Long id;

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPostFormValue(PostGeneralFormValuesCommand postFormValue) {
        this.postFormValue = postFormValue;
    }

    public void setReceiverDetailIds(List<Long> receiverDetailIds) {
        this.receiverDetailIds = receiverDetailIds;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
