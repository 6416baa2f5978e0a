/*
 * Holds the flow case id and the content of a service alliance event, set through its two setters.
 */
package com.taltevo.rest.yellowPage;

public class AddServiceAllianceEventCommand {

    private Long flowCaseId;
    private String content;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
