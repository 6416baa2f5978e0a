/*
 * Holds a case count as a boxed Integer, so an unset count stays null rather than zero. toString
 * renders through StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public class GetFlowCaseCountResponse {
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
