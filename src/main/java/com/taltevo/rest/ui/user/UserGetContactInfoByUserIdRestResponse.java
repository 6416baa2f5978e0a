/*
 * RestResponseBase envelope carrying a SceneContactV2DTO payload, which this class only lets
 * callers read.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetContactInfoByUserIdRestResponse extends RestResponseBase {

    private SceneContactV2DTO response;

    public SceneContactV2DTO getResponse() {
        return response;
    }
}
