/*
 * Read-only configuration of a form's fields: its id, version and origin id, the module id and
 * type it serves, the organization, and a router string. No setters exist, so no method of this
 * class assigns these values.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormFieldsConfigDTO {

    /**
     * formVersion and formOriginId are separate Longs, and nothing here ties a version to its
     * origin.
     */
    private Long formVersion;
    private Long formOriginId;
    private Long moduleId;
    private String moduleType;
    private Long organizationId;
    private Long id;
    private String formRouter;

    public Long getFormVersion() {
        return formVersion;
    }

    public Long getFormOriginId() {
        return formOriginId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getId() {
        return id;
    }

    public String getFormRouter() {
        return formRouter;
    }
}
