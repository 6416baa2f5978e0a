/*
 * Read-only pair of a service type and its service URI, with no setters.
 */
package com.taltevo.rest.forum;

public class ForumServiceTypeDTO {

    private String serviceType;
    private String serviceUri;

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceUri() {
        return serviceUri;
    }
}
