/*
 * Ways a welfare can be claimed, as byte codes: 0x00 for the normal link card, 0x01 for score, and
 * 0x02 for the card that needs a quick-mark scan.
 */
package com.taltevo.officeauto.rest.welfare;

public enum  WelfareType {
	NORMAL_CARD((byte)0x00),   //普通红点领取方式，点击链接，进入微信授权，然后显示红包内容，有金额的话跳转给付宝领取金额
	SCORE((byte)0x01),   //点击链接，领取成功，显示领取成功在于一群园区积分，通过园区自己人工与积分换关联
	QUICK_MARCK_CARD((byte)0x02);//需要扫码领取
	
	

	private byte code;
	
	 private WelfareType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	 
	 /**
	  * Returns null for a null code or an unmatched code such as 0x03.
	  */
	 public static WelfareType fromCode(Byte code) {
			WelfareType[] values = WelfareType.values();
			if(null == code) {
				return null;
			}
			for(WelfareType value : values) {
				if(code.equals(value.code)) {
					return value;
				}
			}
			return null;
		}
 }
