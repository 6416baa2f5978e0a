/*
 * Extends RestResponseBase with one FetchOrganizationMemberTreeResponse payload, exposed through a
 * getter only.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.RestResponseBase;

public class FetchOrganizationMemberTreeRestResponse extends RestResponseBase {

    private FetchOrganizationMemberTreeResponse response;

    public FetchOrganizationMemberTreeResponse getResponse() {
        return response;
    }
}
