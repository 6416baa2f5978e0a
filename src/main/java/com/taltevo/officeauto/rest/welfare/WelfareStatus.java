/*
 * Lifecycle states of a welfare, coded 0x00 to 0x03 in the order draft, sending, sent, failed.
 */
package com.taltevo.officeauto.rest.welfare;

public enum  WelfareStatus {
	DRAFT((byte)0x00), //草稿
	SENDING((byte)0x01), //正在发放
	SENDED((byte)0x02), //已经发放
	FAILED((byte)0x03); //发送失败
	

	private byte code;
	
	 private WelfareStatus(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	 
	 /**
	  * Boxes each constant's code for equals; a null code, or any code outside 0x00 to 0x03,
	  * returns null.
	  */
	 public static WelfareStatus fromCode(Byte code) {
			WelfareStatus[] values = WelfareStatus.values();
			if(null == code) {
				return null;
			}
			for(WelfareStatus value : values) {
				if(code.equals(value.code)) {
					return value;
				}
			}
			return null;
		}
 }
