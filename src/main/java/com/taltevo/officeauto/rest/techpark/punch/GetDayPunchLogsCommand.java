/*
 * Request object naming an enterprise and a query date given as a string, whose format this class
 * does not check.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetDayPunchLogsCommand {

    private Long enterpirseId;
    private String queryDate;

    public void setEnterpirseId(Long enterpirseId) {
        this.enterpirseId = enterpirseId;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
