/*
 * Holds a nullable display limit and a router string for a card, each with a plain accessor pair;
 * toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

import com.taltevo.util.StringHelper;

public class CardExtension {

    /**
     * Null when unset; zero or negative values are not rejected here.
     */
    private Integer maxShowNum;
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

    public Integer getMaxShowNum() {
        return maxShowNum;
    }

    public void setMaxShowNum(Integer maxShowNum) {
        this.maxShowNum = maxShowNum;
    }
}
