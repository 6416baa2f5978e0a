/*
 * Byte codes 0 to 2 that select NO_HOMMIZATION, FLEX or LATEARRIVE_LATELEAVE handling for a punch
 * rule.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchHommizationType {
    NO_HOMMIZATION((byte)0),
    FLEX((byte)1),
    LATEARRIVE_LATELEAVE((byte)2);

    private byte code;

    private PunchHommizationType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    /**
     * The parameter is primitive, so there is no null check here; a null Byte argument throws
     * NullPointerException while unboxing, and unknown codes return null.
     */
    public static PunchHommizationType fromCode(byte code){

        for(PunchHommizationType type : PunchHommizationType.values()){
            if(type.code == code){
                return type;
            }
        }

        return null;
    }
}
