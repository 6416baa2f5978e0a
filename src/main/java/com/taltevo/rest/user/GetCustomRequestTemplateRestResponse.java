/*
 * RestResponseBase envelope whose RequestTemplateDTO payload is exposed through a getter only.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetCustomRequestTemplateRestResponse extends RestResponseBase {

    private RequestTemplateDTO response;

    public RequestTemplateDTO getResponse() {
        return response;
    }
}
