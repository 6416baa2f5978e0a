/*
 * Groups the punch log entries of one punch interval with a status string, an interval number and
 * a smartAlignment byte, and exposes them through getters only.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class PunchIntevalLogDTO {

    private String status;
    /**
     * The list is returned exactly as held, so it may be null, and callers see any later change to
     * it.
     */
    private List<PunchLogDTO> punchLogs;
    private Byte smartAlignment;
    private Integer punchIntervalNo;

    public String getStatus() {
        return status;
    }

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }

    public Byte getSmartAlignment() {
        return smartAlignment;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }
}
