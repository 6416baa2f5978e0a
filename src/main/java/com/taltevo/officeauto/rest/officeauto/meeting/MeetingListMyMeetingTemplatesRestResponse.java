/*
 * Wraps a ListMyMeetingTemplateResponse in the RestResponseBase envelope; the response field can
 * be read here but is never written.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateResponse;
import com.taltevo.rest.RestResponseBase;

public class MeetingListMyMeetingTemplatesRestResponse extends RestResponseBase {

    private ListMyMeetingTemplateResponse response;

    public ListMyMeetingTemplateResponse getResponse() {
        return response;
    }
}
