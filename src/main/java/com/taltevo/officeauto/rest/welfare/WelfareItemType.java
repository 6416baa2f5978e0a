/*
 * Kinds of welfare item, with MONEY (code 0x00) as the single kind, plus a lookup from code back
 * to constant.
 */
package com.taltevo.officeauto.rest.welfare;

/**
 * <ul>
 * <li>MONEY((byte)0x00) : 金额</li>
 * </ul>
 */
public enum WelfareItemType {
	MONEY((byte)0x00); 

	private byte code;
	
	 private WelfareItemType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	 
	 /**
	  * Boxes each constant's byte for the equals call, so Byte 0 returns MONEY, while any other
	  * value or null returns null.
	  */
	 public static WelfareItemType fromCode(Byte code) {
			WelfareItemType[] values = WelfareItemType.values();
			if(null == code) {
				return null;
			}
			for(WelfareItemType value : values) {
				if(code.equals(value.code)) {
					return value;
				}
			}
			return null;
		}
 }
