/*
 * Yes/no flag stored as byte 1 or 0.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum NormalFlag {
    YES((byte)1), NO((byte)0);
    
	private byte code;
    
    /**
     * The constructor takes a Byte, so each constant's byte literal is boxed and then unboxed into
     * the primitive field.
     */
    private NormalFlag(Byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
    
    /**
     * Null, or any code other than 0 and 1, yields null.
     */
    public static NormalFlag fromCode(Byte code) {
    	if (code == null)
    		return null;
    	for (NormalFlag nf : NormalFlag.values()) {
    		if (nf.code == code.byteValue())
    			return nf;
    	}
    	
    	return null;
    }
}
