/*
 * Common request fields: an Integer sn and a Byte doorNo. Both are boxed, so an omitted value
 * reads as null.
 */
package com.taltevo.aclink.rest.aclink.weigen;

public class BaseWeigenCommand {
    private Integer sn;
    private Byte doorNo;

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }
}
