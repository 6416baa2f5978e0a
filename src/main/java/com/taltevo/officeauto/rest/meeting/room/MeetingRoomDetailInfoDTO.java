/*
 * Data holder for a room, its capacity, bulletin and tags, with reservations grouped in
 * MeetingRoomReservationDTO entries; setters store values without validation and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.meeting.room;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A meeting room with its opening hours (milliseconds from midnight) and the reservations of the day.
 */
public class MeetingRoomDetailInfoDTO {
    private Long id;
    private String name;
    /**
     * Boxed Integer; null when the capacity is not set, and no lower bound is enforced.
     */
    private Integer seatCount;
    private String bulletin;
    private List<String> tags;
    /**
     * No check ensures openBeginTime is below openEndTime, or that both fall within one day's
     * milliseconds, 0 to 86,400,000 (24 × 60 × 60 × 1000).
     */
    private Long openBeginTime;
    private Long openEndTime;
    /**
     * ItemType names MeetingRoomReservationDTO as the element class of this list; keep it matching
     * the generic argument if the element type changes.
     */
    @ItemType(MeetingRoomReservationDTO.class)
    private List<MeetingRoomReservationDTO> meetingRoomReservationDTOs;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(Integer seatCount) {
        this.seatCount = seatCount;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Kept by reference, so changes to the passed list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Long getOpenBeginTime() {
        return openBeginTime;
    }

    public void setOpenBeginTime(Long openBeginTime) {
        this.openBeginTime = openBeginTime;
    }

    public Long getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(Long openEndTime) {
        this.openEndTime = openEndTime;
    }

    public List<MeetingRoomReservationDTO> getMeetingRoomReservationDTOs() {
        return meetingRoomReservationDTOs;
    }

    public void setMeetingRoomReservationDTOs(List<MeetingRoomReservationDTO> meetingRoomReservationDTOs) {
        this.meetingRoomReservationDTOs = meetingRoomReservationDTOs;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
