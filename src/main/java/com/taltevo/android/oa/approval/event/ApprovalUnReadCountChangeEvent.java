package com.taltevo.android.oa.approval.event;

/**
 * Carries the new unread count of approvals to do, or (count null) a change of it.
 */
public class ApprovalUnReadCountChangeEvent {
    private Integer count;
    private int changeCount;

    public ApprovalUnReadCountChangeEvent(int changeCount) {
        this.changeCount = changeCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }
}
