/*
 * Summarises a user report template for listing: its id and name, the report it belongs to and
 * that report's name, the receiver names as one string, the report time text and a changed flag.
 */
package com.taltevo.officeauto.rest.workReport;

public class UserReportTemplateSimpleDTO {

    private Long id;
    private Long reportId;
    private String reportName;
    /**
     * changed is a Byte flag rather than a boolean, so it can be null or hold any byte value.
     */
    private Byte changed;
    private String name;
    private String receiverNames;
    private String reportTimeText;

    public Long getId() {
        return id;
    }

    public Long getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public Byte getChanged() {
        return changed;
    }

    public String getName() {
        return name;
    }

    public String getReceiverNames() {
        return receiverNames;
    }

    public String getReportTimeText() {
        return reportTimeText;
    }
}
