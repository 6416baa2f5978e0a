/*
 * Carries a list of CommunityDTO entries together with a Long next-page anchor and an Integer
 * total count, each null until its setter runs.
 */
package com.taltevo.rest.community;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListCommunitiesResponse {
    private Long nextPageAnchor;
    
    /**
     * The ItemType annotation names CommunityDTO, the same class the generic List declaration
     * already carries.
     */
    @ItemType(CommunityDTO.class)
    private List<CommunityDTO> list;
    
    private Integer totalNum;
    
    public ListCommunitiesResponse() {
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<CommunityDTO> getList() {
        return list;
    }

    public void setList(List<CommunityDTO> list) {
        this.list = list;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
    
    @Override
    public String toString() {
        // Renders the whole bean, list included, through StringHelper.toJsonString.
        return StringHelper.toJsonString(this);
    }
}
