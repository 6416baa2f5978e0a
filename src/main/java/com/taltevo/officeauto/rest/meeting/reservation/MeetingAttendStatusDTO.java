/*
 * Plain data holder for one attendance status; every field is boxed and set without checks, so an
 * unset value stays null, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.util.StringHelper;

/**
 * An attendance status of a meeting (e.g. attending, absent) with the members who chose it.
 */
public class MeetingAttendStatusDTO {
    private Byte id;
    private String name;
    /**
     * Set independently of membersSummaryName; nothing here keeps the count equal to the number of
     * names in that summary, so whoever fills the object must keep them in step.
     */
    private Integer count;
    private String membersSummaryName;

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getMembersSummaryName() {
        return membersSummaryName;
    }

    public void setMembersSummaryName(String membersSummaryName) {
        this.membersSummaryName = membersSummaryName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
