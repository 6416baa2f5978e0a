/*
 * Group visit details: the visitor count, the visit reason and recommandOrg. All three are set
 * through setters only.
 */
package com.taltevo.rest.rentalv2;

public class GroupVisitUseInfoDTO {

    /**
     * Integer rather than int, so an unset count stays null instead of 0.
     */
    private Integer visitorSpec;
    private String visitReason;
    private String recommandOrg;

    public void setVisitorSpec(Integer visitorSpec) {
        this.visitorSpec = visitorSpec;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public void setRecommandOrg(String recommandOrg) {
        this.recommandOrg = recommandOrg;
    }
}
