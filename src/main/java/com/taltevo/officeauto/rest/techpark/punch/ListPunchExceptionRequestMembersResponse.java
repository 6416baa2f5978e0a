/*
 * Result combining a list of all statistics items, one current item, a page of PunchMemberDTO
 * entries and the next page offset, each exposed through a getter only.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchExceptionRequestMembersResponse {

    private List<PunchExceptionRequestStatisticsItemDTO> allItems;
    private PunchExceptionRequestStatisticsItemDTO currentItem;
    private List<PunchMemberDTO> punchMemberDTOS;
    /**
     * Integer, the same type as pageOffset in ListPunchExceptionRequestMembersCommand; null by
     * default.
     */
    private Integer nextPageOffset;

    public List<PunchExceptionRequestStatisticsItemDTO> getAllItems() {
        return allItems;
    }

    public PunchExceptionRequestStatisticsItemDTO getCurrentItem() {
        return currentItem;
    }

    public List<PunchMemberDTO> getPunchMemberDTOS() {
        return punchMemberDTOS;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }
}
