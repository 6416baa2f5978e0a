/*
 * Mutable result holding all status statistics items, the current item, a page of PunchMemberDTO
 * entries and the next page offset. Unlike ListPunchExceptionRequestMembersResponse it has
 * setters, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListPunchStatusMembersResponse {
    private List<PunchStatusStatisticsItemDTO> allItems;
    /**
     * Separate from allItems; nothing here ensures it is one of that list's elements.
     */
    private PunchStatusStatisticsItemDTO currentItem;
    private List<PunchMemberDTO> punchMemberDTOS;
    private Integer nextPageOffset;

    public List<PunchStatusStatisticsItemDTO> getAllItems() {
        return allItems;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through.
     */
    public void setAllItems(List<PunchStatusStatisticsItemDTO> allItems) {
        this.allItems = allItems;
    }

    public PunchStatusStatisticsItemDTO getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(PunchStatusStatisticsItemDTO currentItem) {
        this.currentItem = currentItem;
    }

    public List<PunchMemberDTO> getPunchMemberDTOS() {
        return punchMemberDTOS;
    }

    /**
     * Keeps the caller's list reference as is, like setAllItems.
     */
    public void setPunchMemberDTOS(List<PunchMemberDTO> punchMemberDTOS) {
        this.punchMemberDTOS = punchMemberDTOS;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    /**
     * Boxed Integer; null is stored as given.
     */
    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
