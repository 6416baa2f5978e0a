/*
 * Holds the list of MeetingRoomDetailInfoDTO results, readable only through its getter.
 */
package com.taltevo.officeauto.rest.meeting.room;

import java.util.List;

public class ListMeetingRoomDetailInfoResponse {

    private List<MeetingRoomDetailInfoDTO> dtos;

    public List<MeetingRoomDetailInfoDTO> getDtos() {
        return dtos;
    }
}
