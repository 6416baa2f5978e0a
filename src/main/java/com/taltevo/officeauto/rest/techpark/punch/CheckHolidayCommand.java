/*
 * Bundles a punch rule and a calendar date, held as java.sql.Date, as the input to a holiday
 * check.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

import java.sql.Date;

public class CheckHolidayCommand {
    private PunchRuleDTO punchRuleDTO;

    private Date punchDate;

    public PunchRuleDTO getPunchRuleDTO() {
        return punchRuleDTO;
    }

    public void setPunchRuleDTO(PunchRuleDTO punchRuleDTO) {
        this.punchRuleDTO = punchRuleDTO;
    }

    public Date getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Date punchDate) {
        this.punchDate = punchDate;
    }

    /**
     * Sets both fields at once; the no-argument constructor below leaves them null for filling
     * through the setters.
     */
    public CheckHolidayCommand(PunchRuleDTO punchRuleDTO, Date punchDate){
        this.punchRuleDTO = punchRuleDTO;
        this.punchDate = punchDate;
    }

    public CheckHolidayCommand(){}

    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
