/*
 * RestResponseBase envelope for a DashboardResponse; unlike most sibling envelopes it has both a
 * getter and a setter, so code can fill the payload directly.
 */
package com.taltevo.officeauto.rest.officeauto.enterprisemoment;

import com.taltevo.officeauto.rest.enterprisemoment.DashboardResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterprisemomentDashboardRestResponse extends RestResponseBase {

    private DashboardResponse response;

    public DashboardResponse getResponse() {
        return response;
    }

    public void setResponse(DashboardResponse response) {
        this.response = response;
    }
}
