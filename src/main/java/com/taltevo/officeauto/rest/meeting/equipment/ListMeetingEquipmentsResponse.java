/*
 * Holds one page of meeting equipment results: the item list, an anchor for fetching the next page
 * and a total count. All three are set through setters by whoever builds the response.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListMeetingEquipmentsResponse {
    /**
     * The annotation records the list's element class, which generic erasure hides at runtime.
     */
    @ItemType(MeetingEquipmentDTO.class)
    private List<MeetingEquipmentDTO> meetingEquipments;
    /**
     * Boxed Long, so it stays null unless an anchor is set.
     */
    private Long nextPageAnchor;
    /**
     * Primitive with an explicit 0, so an unset total reads 0 rather than null.
     */
    private int totalNum =0;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<MeetingEquipmentDTO> getMeetingEquipments() {
        return meetingEquipments;
    }

    public void setMeetingEquipments(List<MeetingEquipmentDTO> meetingEquipments) {
        this.meetingEquipments = meetingEquipments;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
