/*
 * Carries a list of BriefLeaseProjectDTO as the RestResponseBase payload; the getter returns the
 * stored list itself, possibly null.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class EntryListAllLeaseProjectsRestResponse extends RestResponseBase {

    private List<BriefLeaseProjectDTO> response;

    public List<BriefLeaseProjectDTO> getResponse() {
        return response;
    }
}
