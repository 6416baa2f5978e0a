/*
 * A RestResponseBase reply that adds no payload or fields of its own.
 */
package com.taltevo.officeauto.rest.officeauto.workReport;

import com.taltevo.rest.RestResponseBase;

public class WorkReportUpdateWorkReportValRestResponse extends RestResponseBase {

}
