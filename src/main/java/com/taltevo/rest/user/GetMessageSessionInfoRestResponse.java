/*
 * RestResponseBase envelope whose MessageSessionInfoDTO payload can be read but not set through
 * this class.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetMessageSessionInfoRestResponse extends RestResponseBase {

    private MessageSessionInfoDTO response;

    public MessageSessionInfoDTO getResponse() {
        return response;
    }
}
