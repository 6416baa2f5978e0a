/*
 * Read-only item with a title and a router URL, exposed through getters only.
 */
package com.taltevo.rest.user;

public class SmartCardHandlerItem {

    private String title;
    private String routerUrl;

    public String getTitle() {
        return title;
    }

    public String getRouterUrl() {
        return routerUrl;
    }
}
