/*
 * Request carrying a key, a user id and a router URL; it declares setters only, so nothing here
 * reads them back.
 */
package com.taltevo.rest.user;

public class SmartCardPayFinishCommand {

    private String key;
    private Long userId;
    private String routerUrl;

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }
}
