/*
 * Lists the status statistics item kinds with their byte codes; UN_ARRIVED, code 0, is the only
 * constant.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchStatusStatisticsItemType {
    UN_ARRIVED((byte) 0);

    private byte code;

    PunchStatusStatisticsItemType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
