/*
 * Carries only a namespace id for a region tree request, filled through its setter.
 */
package com.taltevo.rest.region;

public class RegionTreeCommand {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
