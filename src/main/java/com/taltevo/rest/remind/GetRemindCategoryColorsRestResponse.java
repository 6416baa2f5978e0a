/*
 * Extends RestResponseBase and wraps the GetRemindCategoryColorsResponse colour list in its
 * response field.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class GetRemindCategoryColorsRestResponse extends RestResponseBase {

    private GetRemindCategoryColorsResponse response;

    public GetRemindCategoryColorsResponse getResponse() {
        return response;
    }
}
