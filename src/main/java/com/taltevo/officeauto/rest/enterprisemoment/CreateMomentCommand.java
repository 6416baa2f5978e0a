/*
 * Request to create a moment in an organization. It carries text content and content type, an
 * optional tag, scopes, a geographic position with a location label, and attachments. All fields
 * are set-only; the class exposes no getters.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import java.util.List;

public class CreateMomentCommand {

    private Long organizationId;
    private String content;
    /**
     * Scopes are MomentScopeDTO entries of source id, name and type. The list is stored by
     * reference exactly as passed, so later changes to it by the caller show through.
     */
    private List<MomentScopeDTO> scopes;
    private String contentType;
    private Long tagId;
    /**
     * Longitude and latitude are boxed Doubles, so a moment can omit its position by leaving both
     * null.
     */
    private Double longitude;
    private Double latitude;
    private String location;
    private List<MommentAttachmentDTO> attachments;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScopes(List<MomentScopeDTO> scopes) {
        this.scopes = scopes;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAttachments(List<MommentAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
