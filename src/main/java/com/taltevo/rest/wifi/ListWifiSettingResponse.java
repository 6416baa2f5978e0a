/*
 * Holds a list of WifiSettingDTO under the name requests, plus a nextPageAnchor. Both are
 * nullable, and the list reference is stored without copying. toString renders through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListWifiSettingResponse {
    private List<WifiSettingDTO> requests;
    private Long nextPageAnchor;

    public List<WifiSettingDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<WifiSettingDTO> requests) {
        this.requests = requests;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
