/*
 * Task counts grouped by a Byte key, with one Long count for each key.
 */
package com.taltevo.rest.generaltask;

import java.util.Map;

public class CountGeneralTasksGroupByDeadlineResponse {

    private Map<Byte,Long> groupingResult;

    public Map<Byte,Long> getGroupingResult() {
        return groupingResult;
    }
}
