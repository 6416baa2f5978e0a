/*
 * Holds one category id, which can be read through its getter; no setter for it exists in this
 * class.
 */
package com.taltevo.rest.common;

public class OfficialActivityActionData {

    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }
}
