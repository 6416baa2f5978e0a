/*
 * Holds one card with a router string and a list of property values typed as Object, so this class
 * fixes no element type. toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

import java.util.List;

public class OPPushCard {
    private String router;
    private List<Object> properties;

    public List<Object> getProperties() {
        return properties;
    }

    public void setProperties(List<Object> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getRouter() {
        return router;
    }
}
