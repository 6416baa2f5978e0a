/*
 * Holds the recognition records returned for an alarm record list query; unlike ListAlarmResponse,
 * it has no paging anchor.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.util.List;

public class AlarmRecordListResponse {
    private List<AclinkRecognitionRecordDTO> records;

    public List<AclinkRecognitionRecordDTO> getRecords() {
        return records;
    }

    public void setRecords(List<AclinkRecognitionRecordDTO> records) {
        this.records = records;
    }
}
