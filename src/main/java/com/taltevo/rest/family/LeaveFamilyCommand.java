/*
 * Names the family to leave by a single Long id, which is null until set; toString uses
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class LeaveFamilyCommand {

    private Long id;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
