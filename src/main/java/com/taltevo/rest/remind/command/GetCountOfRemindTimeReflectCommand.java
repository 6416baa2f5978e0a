/*
 * Request holder for counting reminds over a time window. It carries the owner, start and end
 * times as Long values, a list of ids, and a remind given both as a numeric id and as a string
 * identifier. Nothing here relates the fields or checks that start precedes end; each setter
 * stores its value as given.
 */
package com.taltevo.rest.remind.command;

import java.util.List;

public class GetCountOfRemindTimeReflectCommand {

    private Long ownerId;
    private Long startTime;
    private Long endTime;
    private List<Long> ids;
    private Long remindId;
    private String remindIdentifier;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public void setRemindIdentifier(String remindIdentifier) {
        this.remindIdentifier = remindIdentifier;
    }
}
