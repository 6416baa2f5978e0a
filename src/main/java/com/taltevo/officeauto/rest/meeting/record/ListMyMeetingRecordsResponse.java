/*
 * Wraps a list of MeetingRecordSimpleInfoDTO summaries, read through getDtos.
 */
package com.taltevo.officeauto.rest.meeting.record;

import java.util.List;

public class ListMyMeetingRecordsResponse {

    private List<MeetingRecordSimpleInfoDTO> dtos;

    public List<MeetingRecordSimpleInfoDTO> getDtos() {
        return dtos;
    }
}
