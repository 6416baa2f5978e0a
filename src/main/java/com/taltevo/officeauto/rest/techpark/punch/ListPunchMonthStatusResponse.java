/*
 * Holds a list of MonthDayStatusDTO entries; setDayStatus keeps the caller's list reference, and
 * toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListPunchMonthStatusResponse {
    private List<MonthDayStatusDTO> dayStatus;

    public List<MonthDayStatusDTO> getDayStatus() {
        return dayStatus;
    }

    public void setDayStatus(List<MonthDayStatusDTO> dayStatus) {
        this.dayStatus = dayStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
