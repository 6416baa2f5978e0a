/*
 * RestResponseBase envelope carrying one MeetingRoomDetailInfoDTO as its response; the field is
 * exposed through a getter and never assigned here.
 */
package com.taltevo.officeauto.rest.officeauto.meeting;

import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.rest.RestResponseBase;

public class MeetingGetMeetingRoomDetailInfoRestResponse extends RestResponseBase {

    private MeetingRoomDetailInfoDTO response;

    public MeetingRoomDetailInfoDTO getResponse() {
        return response;
    }
}
