/*
 * RestResponseBase envelope returning a WorkReportValDTO, the same payload type as the value
 * detail response; read through its getter.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.RestResponseBase;

public class WorkReportGetWorkReportValItemRestResponse extends RestResponseBase {

    private WorkReportValDTO response;

    public WorkReportValDTO getResponse() {
        return response;
    }
}
