/*
 * Response envelope carrying a ListPersonalCenterContentCategoryResponse in response. The getter
 * and setter store and return the same reference.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.rest.RestResponseBase;

public class ListPersonalCenterContentCategoryRestResponse extends RestResponseBase {

    private ListPersonalCenterContentCategoryResponse response;

    public ListPersonalCenterContentCategoryResponse getResponse() {
        return response;
    }

    public void setResponse(ListPersonalCenterContentCategoryResponse response) {
        this.response = response;
    }
}
