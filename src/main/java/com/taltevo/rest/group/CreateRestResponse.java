/*
 * RestResponseBase fields plus one GroupDTO payload, read through getResponse.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class CreateRestResponse extends RestResponseBase {

    private GroupDTO response;

    public GroupDTO getResponse() {
        return response;
    }
}
