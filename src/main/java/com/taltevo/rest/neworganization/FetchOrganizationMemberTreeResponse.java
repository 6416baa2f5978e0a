/*
 * Carries the result of a member-tree fetch: two OrganizationDTO trees and, for labels, a flat
 * LabelDTO list plus a list of LabelGroupDTO groups. All four fields are exposed through getters
 * only, and none is filled or derived by this class.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.organization.OrganizationDTO;
import java.util.List;

public class FetchOrganizationMemberTreeResponse {

    private OrganizationDTO organizationTree;
    private OrganizationDTO myDepartmentTree;
    private List<LabelDTO> myLabels;
    private List<LabelGroupDTO> labelGroups;

    public OrganizationDTO getOrganizationTree() {
        return organizationTree;
    }

    public OrganizationDTO getMyDepartmentTree() {
        return myDepartmentTree;
    }

    public List<LabelDTO> getMyLabels() {
        return myLabels;
    }

    public List<LabelGroupDTO> getLabelGroups() {
        return labelGroups;
    }
}
