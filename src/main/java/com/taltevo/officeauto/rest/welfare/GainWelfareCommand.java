/*
 * Request holding the single quick-mark id for a gain-welfare call; toString renders it through
 * StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.welfare;

import com.taltevo.util.StringHelper;

/**
 *<ul>
 * <li>quickMarkId:二维码Id</li>
 * </ul>
 */
public class GainWelfareCommand {
     Long quickMarkId;

	public Long getQuickMarkId() {
		return quickMarkId;
	}

	public void setQuickMarkId(Long quickMarkId) {
		this.quickMarkId = quickMarkId;
	}
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
	
}
