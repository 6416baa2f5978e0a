/*
 * Request holding an organization id and the start and end of an overtime span, all as nullable
 * Longs, for an overtime duration calculation.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

public class CalculateOverTimeDurationCommand {

    private Long organizationId;

    /**
     * Nothing here checks that either time is set or that the begin value precedes the end value,
     * so those checks fall to whatever reads this command.
     */
    private Long overTimeBeginTime;

    private Long overTimeEndTime;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getOverTimeBeginTime() {
        return overTimeBeginTime;
    }

    public void setOverTimeBeginTime(Long overTimeBeginTime) {
        this.overTimeBeginTime = overTimeBeginTime;
    }

    public Long getOverTimeEndTime() {
        return overTimeEndTime;
    }

    public void setOverTimeEndTime(Long overTimeEndTime) {
        this.overTimeEndTime = overTimeEndTime;
    }

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }

}
