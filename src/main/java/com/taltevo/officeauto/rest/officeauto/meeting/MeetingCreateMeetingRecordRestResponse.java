/*
 * RestResponseBase envelope returning a MeetingRecordDetailInfoDTO, the same payload type used by
 * the record detail and record update envelopes.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.rest.RestResponseBase;

public class MeetingCreateMeetingRecordRestResponse extends RestResponseBase {

    private MeetingRecordDetailInfoDTO response;

    public MeetingRecordDetailInfoDTO getResponse() {
        return response;
    }
}
