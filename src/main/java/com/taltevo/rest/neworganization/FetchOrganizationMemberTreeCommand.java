/*
 * Inputs for fetching an organization member tree: the top organization and app ids, a list of
 * data-type strings and a Byte member-fetch flag.
 */
package com.taltevo.rest.neworganization;

import java.util.List;

public class FetchOrganizationMemberTreeCommand {

    private Long topOrganizationId;
    private Long appId;
    /**
     * Plain strings rather than OrganizationMemberTreeDataType constants, so nothing here rejects
     * an unknown entry.
     */
    private List<String> dataTypes;
    private Byte fetchMemberFlag;

    public void setTopOrganizationId(Long topOrganizationId) {
        this.topOrganizationId = topOrganizationId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setDataTypes(List<String> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public Byte getFetchMemberFlag() {
        return fetchMemberFlag;
    }

    public void setFetchMemberFlag(Byte fetchMemberFlag) {
        this.fetchMemberFlag = fetchMemberFlag;
    }
}
