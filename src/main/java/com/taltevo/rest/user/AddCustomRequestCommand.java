/*
 * Request bean for submitting a custom request. It holds the content as a raw requestJson string,
 * the template type, the owner scope, several Long ids and a list of attachments. Every field is a
 * nullable wrapper or reference written only through setters. Nothing here checks that requestJson
 * parses or that any id refers to something real, so validation belongs to whoever consumes the
 * command.
 */
package com.taltevo.rest.user;

import java.util.List;
public class AddCustomRequestCommand {

    private String requestJson;
    private String templateType;
    private String ownerType;
    private Long ownerId;
    private Long type;
    private Long categoryId;
    private Long entityContextId;
    private Long serviceAllianceId;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through here.
     */
    private List<RequestAttachmentsDTO> attachments;

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setEntityContextId(Long entityContextId) {
        this.entityContextId = entityContextId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    public void setAttachments(List<RequestAttachmentsDTO> attachments) {
        this.attachments = attachments;
    }
}
