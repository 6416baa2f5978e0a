/*
 * Request object carrying a form origin id and a form version, both Long, together with a source
 * type and a source id. Values go in only through setters. The origin id and the version are set
 * separately, so nothing here makes sure both are present.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GetGeneralFormByOriginIdAndVersionCommand {

    private Long formOriginId;
    private Long formVersion;
    private Long sourceId;
    private String sourceType;

    public void setFormOriginId(Long formOriginId) {
        this.formOriginId = formOriginId;
    }

    public void setFormVersion(Long formVersion) {
        this.formVersion = formVersion;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
