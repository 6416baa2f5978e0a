/*
 * One page of recognition alarms, together with the anchor for the page that follows.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.util.List;

public class ListAlarmResponse {
    private List<AclinkRecognitionAlarmDTO> alarms;
    /**
     * A boxed Long, the same type as the pageAnchor field of ListAlarmCommand, so it can be handed
     * straight back.
     */
    private Long nextPageAnchor;

    public List<AclinkRecognitionAlarmDTO> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AclinkRecognitionAlarmDTO> alarms) {
        this.alarms = alarms;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
