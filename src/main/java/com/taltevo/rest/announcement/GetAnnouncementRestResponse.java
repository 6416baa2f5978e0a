/*
 * Extends RestResponseBase with a single AnnouncementDTO payload, read through getResponse.
 */
package com.taltevo.rest.announcement;

import com.taltevo.rest.RestResponseBase;

public class GetAnnouncementRestResponse extends RestResponseBase {

    private AnnouncementDTO response;

    public AnnouncementDTO getResponse() {
        return response;
    }
}
