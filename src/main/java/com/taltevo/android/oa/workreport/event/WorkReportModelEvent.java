/*
 * Carries no data; only its type matters, and WorkReportModelActivity reloads its template list
 * when it receives one.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a report template was saved or deleted, so template lists reload.
 */
public class WorkReportModelEvent {

    public WorkReportModelEvent() {
    }
}
