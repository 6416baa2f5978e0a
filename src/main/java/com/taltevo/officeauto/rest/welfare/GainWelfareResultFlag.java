/*
 * Maps each outcome of a welfare claim to a one-byte code, from 0x00 for success through 0x07 for
 * any other failure, and back again.
 */
package com.taltevo.officeauto.rest.welfare;

public enum GainWelfareResultFlag {
	SUCCESS((byte)0x00), //领取成功
	NOTHING_LEFT((byte)0x01), //红包已领完
	GAINED((byte)0x02), //已经领取过
	AFTER_END_TIME((byte)0x03), //已经错过了领取时间
	BEFORE_START_TIME((byte)0x04), //领取时间还没有到
	NO_PRIVILEGE((byte)0x05), //没有权限领取
	QUICK_MARK_TIME_OUT((byte)0x06), //二维码失效
	OTHER((byte)0x07); //其他异常
	 

	private byte code;
	
	 private GainWelfareResultFlag(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	 
	 /**
	  * Walks values() in declaration order and returns the first match; a null or unknown code,
	  * such as 0x08, yields null instead of throwing, so callers must check the result.
	  */
	 public static GainWelfareResultFlag fromCode(Byte code) {
			GainWelfareResultFlag[] values = GainWelfareResultFlag.values();
			if(null == code) {
				return null;
			}
			for(GainWelfareResultFlag value : values) {
				if(code.equals(value.code)) {
					return value;
				}
			}
			return null;
		}
 }
