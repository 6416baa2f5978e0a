/*
 * Pairs three license target kinds with Byte codes 1 to 3 and a Chinese label; fromCode maps a
 * code back and never returns null.
 */
package com.taltevo.rest.community;

/**
 * <ul>
 * <li>NAMESPACE(1):域空间</li>
 * <li>COMMUNITY(2):项目</li>
 * <li>APP(3):应用</li>
 * </ul>
 */
public enum LicenseTargetType {
	NAMESPACE((byte)1,"域空间"),
	COMMUNITY((byte)2,"项目"),
	APP((byte)3,"应用");
	
	private Byte code;
    private String text;
    
    private LicenseTargetType(byte code,String text) {
        this.code = code;
        this.text = text;
    }
    
    public Byte getCode() {
        return code;
    }
    
    public String getText() {
        return text;
    }
    
    public static LicenseTargetType fromCode(Byte code) {
    	if(code != null) {
    		for(LicenseTargetType status : LicenseTargetType.values()) {
    			if(status.getCode().equals(code)) {
    				return status;
    			}
    		}
    	}
    	
    	// Null or an unknown code such as 7 falls back to NAMESPACE, the same result as code 1.
    	return NAMESPACE;
    }
}
