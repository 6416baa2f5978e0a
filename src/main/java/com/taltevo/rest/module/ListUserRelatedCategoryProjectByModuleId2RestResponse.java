/*
 * Extends RestResponseBase with a single response field that holds a
 * ListUserRelatedProjectByModuleResponse and is set and read through its accessors.
 */
package com.taltevo.rest.module;

import com.taltevo.rest.RestResponseBase;

public class ListUserRelatedCategoryProjectByModuleId2RestResponse extends RestResponseBase {

    /**
     * Null until setResponse is called.
     */
    private ListUserRelatedProjectByModuleResponse response;

    public ListUserRelatedProjectByModuleResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserRelatedProjectByModuleResponse response) {
        this.response = response;
    }
}
