/*
 * Wraps one MeetingTemplateDTO in the RestResponseBase envelope, giving read access to it through
 * a single getter.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.rest.RestResponseBase;

public class MeetingGetMeetingTemplateByIdRestResponse extends RestResponseBase {

    private MeetingTemplateDTO response;

    public MeetingTemplateDTO getResponse() {
        return response;
    }
}
