/*
 * Read-only holder of one Integer count, which may be null.
 */
package com.taltevo.rest.remind.response;

public class RemindTimeReflectDTO {

    private Integer count;

    public Integer getCount() {
        return count;
    }
}
