package com.taltevo.rest.forum;

public class ForumServiceTypeDTO {

    private Byte serviceType;
    private String serviceUri;

    public Byte getServiceType() {
        return serviceType;
    }

    public String getServiceUri() {
        return serviceUri;
    }
}
