/*
 * Carries log lines as a list of strings; setLogs keeps the caller's own list, and toString
 * renders the object as JSON via StringHelper.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

import java.util.List;

public class StatPostLogCommand {
    private List<String> logs;

    public List<String> getLogs() {
        return logs;
    }

    public void setLogs(List<String> logs) {
        this.logs = logs;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
