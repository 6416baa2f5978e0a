/*
 * Returns statistics in two views: a single DoorStatisticDTO grouped by event, and two lists of
 * DoorStatisticByTimeDTO points, one for formal data and one for temporary data. The lists are
 * held by reference and are null, not empty, when unset.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class AppDoorOpenStaticResponse {
    private DoorStatisticDTO dataByEvent;
    private List<DoorStatisticByTimeDTO> formalDataByTime;
    private List<DoorStatisticByTimeDTO> tempDataByTime;

    public DoorStatisticDTO getDataByEvent() {
        return dataByEvent;
    }

    public void setDataByEvent(DoorStatisticDTO dataByEvent) {
        this.dataByEvent = dataByEvent;
    }

    public List<DoorStatisticByTimeDTO> getFormalDataByTime() {
        return formalDataByTime;
    }

    public void setFormalDataByTime(List<DoorStatisticByTimeDTO> formalDataByTime) {
        this.formalDataByTime = formalDataByTime;
    }

    public List<DoorStatisticByTimeDTO> getTempDataByTime() {
        return tempDataByTime;
    }

    public void setTempDataByTime(List<DoorStatisticByTimeDTO> tempDataByTime) {
        this.tempDataByTime = tempDataByTime;
    }
}
