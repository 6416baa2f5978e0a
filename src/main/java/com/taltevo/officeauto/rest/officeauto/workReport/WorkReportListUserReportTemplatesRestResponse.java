package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;

public class WorkReportListUserReportTemplatesRestResponse extends RestResponseBase {

}
