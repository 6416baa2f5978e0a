/*
 * Request holder naming one notice by organization id and notice id, plus a showType byte; it has
 * setters only and each field starts null.
 */
package com.taltevo.officeauto.rest.notice;

public class GetEnterpriseNoticeCommand {

    private Long organizationId;
    private Long id;
    private Byte showType;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShowType(Byte showType) {
        this.showType = showType;
    }
}
