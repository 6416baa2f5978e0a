/*
 * One page of MeetingTemplateDTO entries with the offset to request the next page; both are
 * read-only.
 */
package com.taltevo.officeauto.rest.meeting.template;

import java.util.List;

public class ListMyMeetingTemplateResponse {

    private List<MeetingTemplateDTO> templates;
    private Integer nextPageOffset;

    public List<MeetingTemplateDTO> getTemplates() {
        return templates;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }
}
