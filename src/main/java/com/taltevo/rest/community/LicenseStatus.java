/*
 * Pairs four license states with Byte codes 0 to 3 and a Chinese label; fromCode maps a code back
 * and falls back to INACTIVE instead of null.
 */
package com.taltevo.rest.community;

/**
 * <ul>
 * <li>INACTIVE(0):失效</li>
 * <li>TRAIL(1):试用</li>
 * <li>ACTIVE(2):生效</li>
 * <li>EXPIRED(3):过期</li>
 * </ul>
 */
public enum LicenseStatus {
	INACTIVE((byte)0,"失效"),
	TRAIL((byte)1,"试用"),
	ACTIVE((byte)2,"生效"),
	EXPIRED((byte)3,"过期");
	
	private Byte code;
    private String text;
    
    private LicenseStatus(byte code,String text) {
        this.code = code;
        this.text = text;
    }
    
    public Byte getCode() {
        return code;
    }
    
    public String getText() {
        return text;
    }
    
    public static LicenseStatus fromCode(Byte code) {
    	if(code != null) {
    		for(LicenseStatus status : LicenseStatus.values()) {
    			if(status.getCode().equals(code)) {
    				return status;
    			}
    		}
    	}
    	
    	// Reached for a null or unmatched code, so fromCode((byte)9) returns INACTIVE; callers
    	// cannot tell that apart from a real code 0.
    	return INACTIVE;
    }
}
