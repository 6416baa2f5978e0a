/*
 * One page of reminds: the RemindDTO list plus an Integer offset for requesting the next page.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class ListRemindResponse {

    private List<RemindDTO> dtos;
    private Integer nextPageOffset;

    public List<RemindDTO> getDtos() {
        return dtos;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }
}
