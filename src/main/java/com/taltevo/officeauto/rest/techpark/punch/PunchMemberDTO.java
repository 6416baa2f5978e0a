/*
 * Describes one member in punch statistics: the user and detail ids, the contact name, avatar and
 * department, the id of the rule that applies, and a statistics count. All of these are exposed
 * through getters only.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchMemberDTO {

    private Long userId;
    private Long detailId;
    private String contractName;
    private String contactAvatar;
    private String departmentName;
    /**
     * ruleId refers to a punch rule only by its id, and statisticsCount is a boxed Integer that is
     * null when no count was given.
     */
    private Long ruleId;
    private Integer statisticsCount;

    public Long getUserId() {
        return userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public Integer getStatisticsCount() {
        return statisticsCount;
    }
}
