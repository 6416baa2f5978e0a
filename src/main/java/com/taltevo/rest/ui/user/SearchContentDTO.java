/*
 * Mutable bean with two nullable string properties and plain getters and setters, with no defaults
 * or checks.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

/**
 * One item found by a content search: its title and the route that opens it.
 */
public class SearchContentDTO {

    private String subject;
    private String router;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, as the other beans here that override toString
        // do.
        return StringHelper.toJsonString(this);
    }
}
