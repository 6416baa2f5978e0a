package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a report was written: true for a new report, false for an edited one.
 */
public class WorkReportWriteReportEvent {
    private boolean write;

    public WorkReportWriteReportEvent(boolean write) {
        this.write = write;
    }

    public boolean isWrite() {
        return write;
    }

    public void setWrite(boolean write) {
        this.write = write;
    }
}
