/*
 * Page of PunchMemberDTO entries with the next page offset and a Long total, exposed through
 * getters only and null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchMembersResponse {

    private Integer nextPageOffset;
    private List<PunchMemberDTO> punchMemberDTOS;
    private Long total;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public List<PunchMemberDTO> getPunchMemberDTOS() {
        return punchMemberDTOS;
    }

    public Long getTotal() {
        return total;
    }
}
