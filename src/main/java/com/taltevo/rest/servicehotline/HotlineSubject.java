/*
 * Exposes two nullable byte codes, a layout type and a service type.
 */
package com.taltevo.rest.servicehotline;

public class HotlineSubject {

    private Byte layoutType;
    private Byte serviceType;

    public Byte getLayoutType() {
        return layoutType;
    }

    public Byte getServiceType() {
        return serviceType;
    }
}
