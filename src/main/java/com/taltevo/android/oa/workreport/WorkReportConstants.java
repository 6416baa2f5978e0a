package com.taltevo.android.oa.workreport;

/**
 * Keys the work report screens share.
 */
public class WorkReportConstants {

    /** Suffix of the preference key under which a report's chosen receivers are kept (JSON). */
    public static final String WORK_REPORT_CHOOSE_DTO = "work_report_choose_dto";
}
