/*
 * Exposes a list of HotlineDTO entries; the field starts null, not empty.
 */
package com.taltevo.rest.servicehotline;

import java.util.List;

public class GetHotlineListResponse {

    private List<HotlineDTO> hotlines;

    public List<HotlineDTO> getHotlines() {
        return hotlines;
    }
}
