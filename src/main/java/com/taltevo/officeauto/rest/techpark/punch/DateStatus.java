/*
 * Marks a date as a workday (0) or a holiday (1) in byte form.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum DateStatus {
    WORKDAY((byte)0),
    HOLIDAY((byte)1);

    private byte code;

    private DateStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Takes a primitive byte, so a null Byte argument would throw NullPointerException on
     * unboxing; unmatched codes return null.
     */
    public static DateStatus fromCode(byte code){
        for(DateStatus dateStatus : DateStatus.values()){
            if(dateStatus.code == code){
                return dateStatus;
            }
        }
        return null;
    }
}
