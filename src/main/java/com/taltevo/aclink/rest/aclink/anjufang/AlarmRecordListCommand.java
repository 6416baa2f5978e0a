/*
 * A request carrying one id for an alarm record list query.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class AlarmRecordListCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
