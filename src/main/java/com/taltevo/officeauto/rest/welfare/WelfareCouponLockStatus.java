/*
 * Two lock states for a welfare coupon, held as boxed Byte codes 0x00 and 0x01; fromCode returns
 * null for a null code or for a code that matches neither.
 */
package com.taltevo.officeauto.rest.welfare;

public enum  WelfareCouponLockStatus {
	UN_LOCK((byte)0x00), 
	BE_LOCK((byte)0x01); 

	private Byte code;
	
	 private WelfareCouponLockStatus(Byte code) {
		this.code = code;
	}

	public Byte getCode() {
		return code;
	}
	 
	 public static WelfareCouponLockStatus fromCode(Byte code) {
			WelfareCouponLockStatus[] values = WelfareCouponLockStatus.values();
			if(null == code) {
				return null;
			}
			for(WelfareCouponLockStatus value : values) {
				if(value.code == code) {
					return value;
				}
			}
			return null;
		}
 }
