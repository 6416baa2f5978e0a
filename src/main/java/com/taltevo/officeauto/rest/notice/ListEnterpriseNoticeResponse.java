/*
 * Response carrying one page of the caller's notices along with paging and count fields; every
 * field starts null and is filled only through the setters.
 */
package com.taltevo.officeauto.rest.notice;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListEnterpriseNoticeResponse {
	private Integer nextPageOffset;
	
	/**
	 * The annotation repeats the list's element class, so it must be kept in step if the element
	 * type changes.
	 */
	@ItemType(MyEnterpriseNoticeDTO.class)
	private List<MyEnterpriseNoticeDTO> dtos;
	
	private Integer totalNum;
	
	private Integer unReadCount;
	
	public ListEnterpriseNoticeResponse() {
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	public Integer getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(Integer unReadCount) {
		this.unReadCount = unReadCount;
	}

	public Integer getNextPageOffset() {
		return nextPageOffset;
	}

	public void setNextPageOffset(Integer nextPageOffset) {
		this.nextPageOffset = nextPageOffset;
	}

	public List<MyEnterpriseNoticeDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<MyEnterpriseNoticeDTO> dtos) {
		this.dtos = dtos;
	}

    /**
     * The text form is delegated to StringHelper.toJsonString, so it reflects the field values at
     * the time of the call.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
