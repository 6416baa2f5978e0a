/*
 * Wraps a single router string; toString serializes it through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

import com.taltevo.util.StringHelper;

public class Application {
    /**
     * Null until set; the value is stored as given, with no format check.
     */
    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
