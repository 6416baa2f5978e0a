/*
 * Holds one coupon-gain record as plain data, with a getter and setter for each field and no
 * checks, so any value, including null for the object fields, passes through unchanged. toString
 * delegates to StringHelper.toJsonString instead of building text by hand, so the text form is
 * whatever that helper produces for the whole object.
 */
package com.taltevo.officeauto.rest.welfare;

import com.taltevo.util.StringHelper;

/**
 * <ul>
 * <li>couponCode: 优惠券编码</li>
 * <li>couponName: 优惠券名称</li>
 * <li>couponType: 优惠券种类</li>
 * <li>couponDenomination: 优惠券面额</li>
 * <li>useStatus: 使用状态</li>
 * <li>couponAmount: 优惠券价值</li>
 * <li>gainTimestamp: 获得时间</li>
 * </ul>
 */
public class CouponGainRecordDTO {
	
	private String couponCode;
	
	private String couponName;
	
	private String couponType;
	
	private String couponDenomination;
	
	/**
	 * This is a primitive byte, unlike the other numeric fields, so it can never be null and reads
	 * as 0 until it is set.
	 */
	private byte useStatus;
	
	/**
	 * This is a boxed Long, so null means the amount was never set, which is different from an
	 * amount of 0.
	 */
	private Long couponAmount;
	
	/**
	 * It is held as a raw Long, not a date object; whoever fills the record decides the unit.
	 */
	private Long gainTimestamp;
	
	/**
	 * It is not listed in the class comment above, but it is set and read like the other fields.
	 */
	private String gainUserName;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponDenomination() {
		return couponDenomination;
	}

	public void setCouponDenomination(String couponDenomination) {
		this.couponDenomination = couponDenomination;
	}

	public byte getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(byte useStatus) {
		this.useStatus = useStatus;
	}

	public Long getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(Long couponAmount) {
		this.couponAmount = couponAmount;
	}

	public Long getGainTimestamp() {
		return gainTimestamp;
	}

	public void setGainTimestamp(Long gainTimestamp) {
		this.gainTimestamp = gainTimestamp;
	}

	public String getGainUserName() {
		return gainUserName;
	}

	public void setGainUserName(String gainUserName) {
		this.gainUserName = gainUserName;
	}
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
