/*
 * Counterpart of AuthorizedCommunitiesResponse for organizations: a list of department ids plus a
 * flag for all departments, set independently.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.util.StringHelper;

import java.util.List;

public class AuthorizedDepartmentsResponse {

    /**
     * Package-private, like the flag below, so same-package code can bypass the accessors. It
     * holds plain ids, not DTOs as in the community response.
     */
    List<Long> authorizedDepartmentIds;

    //全部机构指定范围标识，1-全部机构
    Byte allDepartmentFlag;

    public AuthorizedDepartmentsResponse() {
    }

    /**
     * Stores the list reference as given, with no copy and no check against the flag.
     */
    public AuthorizedDepartmentsResponse(List<Long> authorizedDepartmentIds, Byte allDepartmentFlag) {
        this.authorizedDepartmentIds = authorizedDepartmentIds;
        this.allDepartmentFlag = allDepartmentFlag;
    }

    public List<Long> getAuthorizedDepartmentIds() {
        return authorizedDepartmentIds;
    }

    public void setAuthorizedDepartmentIds(List<Long> authorizedDepartmentIds) {
        this.authorizedDepartmentIds = authorizedDepartmentIds;
    }

    public Byte getAllDepartmentFlag() {
        return allDepartmentFlag;
    }

    public void setAllDepartmentFlag(Byte allDepartmentFlag) {
        this.allDepartmentFlag = allDepartmentFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
