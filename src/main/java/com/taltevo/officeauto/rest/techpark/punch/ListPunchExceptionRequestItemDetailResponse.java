/*
 * Result wrapping a list of PunchExceptionRequestItemDetailDTO entries, null by default since this
 * class never assigns it.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchExceptionRequestItemDetailResponse {

    private List<PunchExceptionRequestItemDetailDTO> details;

    public List<PunchExceptionRequestItemDetailDTO> getDetails() {
        return details;
    }
}
