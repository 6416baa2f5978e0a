package com.taltevo.officeauto.rest.workReport;

public class ListUserReportTemplatesCommand {

}
