/*
 * One page of a user's report templates: the list of UserReportTemplateSimpleDTO, the offset from
 * which to request the next page, and a changed flag. The one-argument constructor fills only the
 * list.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 * <li>userReportTemplateSimpleDTOS: 模板列表</li>
 * </ul>
 */
public class ListUserReportTemplatesResponse {

    /**
     * This is a boxed Long left null unless it is set; this class gives null no meaning of its
     * own.
     */
    private Long nextPageOffset;

    /**
     * A raw Byte whose 1 and 0 meanings are given on getChanged; no enum restricts it, so other
     * values pass through unchecked.
     */
    private Byte changed;

    private List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS;

    public ListUserReportTemplatesResponse() {
    }

    /**
     * 是否变化：1：有变化需要重新展示，0：需要更新
     */
    public Byte getChanged() {
        return changed;
    }

    /**
     * 是否变化：1：有变化需要重新展示，0：需要更新
     */
    public void setChanged(Byte changed) {
        this.changed = changed;
    }

    /**
     * After this constructor, nextPageOffset and changed stay null until their setters are called.
     */
    public ListUserReportTemplatesResponse(List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS) {
        this.userReportTemplateSimpleDTOS = userReportTemplateSimpleDTOS;
    }

    public List<UserReportTemplateSimpleDTO> getUserReportTemplateSimpleDTOS() {
        return userReportTemplateSimpleDTOS;
    }

    public void setUserReportTemplateSimpleDTOS(List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS) {
        this.userReportTemplateSimpleDTOS = userReportTemplateSimpleDTOS;
    }

    public Long getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Long nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
