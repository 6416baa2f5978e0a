/*
 * Carries a list of work report values together with an int type and the next page offset.
 * WorkReportReporterListFragment ignores every type except 2, replaces its list with this data,
 * and treats a null offset as no further pages.
 */
package com.taltevo.android.oa.workreport.event;

import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.List;

public class WorkReportListDataEvent {

    private List<WorkReportValDTO> list;
    private int type;
    private Integer mPageOffset;

    public WorkReportListDataEvent(List<WorkReportValDTO> list, int type, Integer  mPageOffset) {
        this.list = list;
        this.type = type;
        this.mPageOffset = mPageOffset;
    }

    public Integer getmPageOffset() {
        return mPageOffset;
    }

    public void setmPageOffset(Integer mPageOffset) {
        this.mPageOffset = mPageOffset;
    }

    public List<WorkReportValDTO> getList() {
        return list;
    }

    public void setList(List<WorkReportValDTO> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
