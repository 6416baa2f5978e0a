/*
 * Pairs a query date with the meeting room detail entries returned for it. Both fields are exposed
 * through plain getters and setters and start as null.
 */
package com.taltevo.officeauto.rest.meeting.meetingsdays;

import com.taltevo.discover.ItemType;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class MeetingRoomsDaysRulesDTO {
    private Long queryDate;
    /**
     * The annotation names MeetingRoomDetailInfoDTO as the element class, because the list's
     * generic type is erased at runtime.
     */
    @ItemType(value = MeetingRoomDetailInfoDTO.class)
    private List<MeetingRoomDetailInfoDTO> meetingRoomRules;

    public Long getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Long queryDate) {
        this.queryDate = queryDate;
    }

    public List<MeetingRoomDetailInfoDTO> getMeetingRoomRules() {
        return meetingRoomRules;
    }

    public void setMeetingRoomRules(List<MeetingRoomDetailInfoDTO> meetingRoomRules) {
        this.meetingRoomRules = meetingRoomRules;
    }

    /**
     * Serialized to JSON through StringHelper.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
