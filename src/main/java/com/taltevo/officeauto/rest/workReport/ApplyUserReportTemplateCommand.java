/*
 * Command pairing a Long id with a WorkReportValIdCommand that the class comment calls a valid
 * duration. Both fields are filled either through the two-argument constructor or through the
 * setters, and are returned as held.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * <ul>
 * <li>id 发送流程中飘红的那个办事员ID</li>
 * <li>workReportValidComamnd有效时长</li>
 * </ul>
 */
public class ApplyUserReportTemplateCommand {

    private Long id;

    private WorkReportValIdCommand workReportValidComamnd;

    /**
     * Leaves both fields null until the setters run.
     */
    public ApplyUserReportTemplateCommand() {
    }

    public ApplyUserReportTemplateCommand(Long id, WorkReportValIdCommand workReportValidComamnd) {
        this.id = id;
        this.workReportValidComamnd = workReportValidComamnd;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public WorkReportValIdCommand getWorkReportValidComamnd() {
        return workReportValidComamnd;
    }

    public void setWorkReportValidComamnd(WorkReportValIdCommand workReportValidComamnd) {
        this.workReportValidComamnd = workReportValidComamnd;
    }

    @Override
    public String toString() {
        // The text form comes from StringHelper.toJsonString, so it covers the nested command as
        // well.
        return StringHelper.toJsonString(this);
    }
}
