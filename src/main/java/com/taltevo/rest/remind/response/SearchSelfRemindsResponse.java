/*
 * One page of remind search results, as a RemindSearchDTO list, with the Long anchor for
 * requesting the next page.
 */
package com.taltevo.rest.remind.response;

import com.taltevo.rest.remind.RemindSearchDTO;
import java.util.List;

public class SearchSelfRemindsResponse {

    private List<RemindSearchDTO> remindSearchDTOS;
    private Long anchor;

    public List<RemindSearchDTO> getRemindSearchDTOS() {
        return remindSearchDTOS;
    }

    public Long getAnchor() {
        return anchor;
    }
}
