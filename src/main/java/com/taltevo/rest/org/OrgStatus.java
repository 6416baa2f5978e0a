/*
 * Organization lifecycle states encoded as bytes 0 to 4, running from awaiting approval through to
 * deletion.
 */
package com.taltevo.rest.org;

public enum OrgStatus {
	
	// 待审批
	UNTREATED((byte)0),
	// 未激活
	INACTIVE((byte)1),
	// 已激活
	ACTIVE((byte)2),
	// 锁定
	LOCKED((byte)3),
	// 删除
	DELETED((byte)4);

	private Byte code ;
	
	private OrgStatus(Byte code) {
		this.code = code ;
	}

	public Byte getCode() {
		return this.code;
	}

	/**
	 * Any code outside 0 to 4, or null, returns null; for example, 2 gives ACTIVE.
	 */
	public static OrgStatus fromCode(Byte code) {
		if(code == null)
			return null ;
		
		OrgStatus[] values = OrgStatus.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(values[i].getCode() == code) {
				return values[i] ;
			}
		}
		
		return null ;
	}
}
