/*
 * Wraps a list of MeetingDashboardDTO entries; the setter keeps the given list by reference, so
 * later changes to it show through getDtos, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.officeauto.rest.meeting.MeetingDashboardDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListMyUnfinishedMeetingResponse {
    private List<MeetingDashboardDTO> dtos;

    public List<MeetingDashboardDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<MeetingDashboardDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
