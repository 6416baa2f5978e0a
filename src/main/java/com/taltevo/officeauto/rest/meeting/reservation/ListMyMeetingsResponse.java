/*
 * Holds one page of MeetingReservationSimpleDTO rows, the offset for requesting the next page and
 * a total count, all readable through getters only.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import java.util.List;

public class ListMyMeetingsResponse {

    private Integer nextPageOffset;
    private List<MeetingReservationSimpleDTO> dtos;
    private Integer totalNum;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public List<MeetingReservationSimpleDTO> getDtos() {
        return dtos;
    }

    public Integer getTotalNum() {
        return totalNum;
    }
}
