/*
 * Scan state of a welfare quick mark, UN_SCAN as 0x00 and BE_SCAN as 0x01; fromCode returns null
 * for a null code or one that matches neither.
 */
package com.taltevo.officeauto.rest.welfare;

public enum  WelfareQuickMarkStatus {
	UN_SCAN((byte)0x00), 
	BE_SCAN((byte)0x01); 

	private Byte code;
	
	 private WelfareQuickMarkStatus(Byte code) {
		this.code = code;
	}

	public Byte getCode() {
		return code;
	}
	 
	 public static WelfareQuickMarkStatus fromCode(Byte code) {
			WelfareQuickMarkStatus[] values = WelfareQuickMarkStatus.values();
			if(null == code) {
				return null;
			}
			for(WelfareQuickMarkStatus value : values) {
				if(value.code == code) {
					return value;
				}
			}
			return null;
		}
 }
