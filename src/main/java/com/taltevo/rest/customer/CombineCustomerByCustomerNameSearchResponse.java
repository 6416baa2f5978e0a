/*
 * Carries a Long lastCustomerId, a list of String-keyed value maps and a Byte combineFlag, each
 * with a plain getter and setter, and all null until set.
 */
package com.taltevo.rest.customer;

import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;

public class CombineCustomerByCustomerNameSearchResponse {

	private Long lastCustomerId;

	/**
	 * Each list element maps String keys to untyped Object values, so readers must cast what they
	 * take out.
	 */
	private List<Map<String, Object>> formValues;

	private Byte combineFlag;

	public Long getLastCustomerId() {
		return lastCustomerId;
	}

	public void setLastCustomerId(Long lastCustomerId) {
		this.lastCustomerId = lastCustomerId;
	}

	public List<Map<String, Object>> getFormValues() {
		return formValues;
	}

	public void setFormValues(List<Map<String, Object>> formValues) {
		this.formValues = formValues;
	}

	public Byte getCombineFlag() {
		return combineFlag;
	}
	
	public void setCombineFlag(Byte combineFlag) {
		this.combineFlag = combineFlag;
	}
	
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

}
