/*
 * Request with a list of camera ids, a Byte type, a Byte period type and a Long page anchor, each
 * null until set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListExceptionWarningCommand {
    /**
     * Stores the list reference given to the setter, so the caller's list and this field are the
     * same object.
     */
    private List<Long> cameraIds;
    private Byte type;
    private Byte periodType;
    private Long pageAnchor;

    public List<Long> getCameraIds() {
        return cameraIds;
    }

    public void setCameraIds(List<Long> cameraIds) {
        this.cameraIds = cameraIds;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Byte periodType) {
        this.periodType = periodType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
