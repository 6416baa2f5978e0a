/*
 * Describes one operation log entry through getters only: the flow case title, content and id, the
 * log text, a route URI, a module id and a creation timestamp. The timestamp is a mutable
 * java.sql.Timestamp returned as the same instance.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

public class FlowOperateLogDTO {

    private String flowCaseTitle;
    private Timestamp createTime;
    private String logContent;
    private String flowCaseContent;
    private String routeUri;
    private Long flowCaseId;
    private Long moduleId;

    public String getFlowCaseTitle() {
        return flowCaseTitle;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getLogContent() {
        return logContent;
    }

    public String getFlowCaseContent() {
        return flowCaseContent;
    }

    public String getRouteUri() {
        return routeUri;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public Long getModuleId() {
        return moduleId;
    }
}
