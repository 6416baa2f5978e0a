/*
 * Wraps a list of PunchStatusItemDetailDTO entries exposed by getDetails, null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchStatusItemDetailResponse {

    private List<PunchStatusItemDetailDTO> details;

    public List<PunchStatusItemDetailDTO> getDetails() {
        return details;
    }
}
