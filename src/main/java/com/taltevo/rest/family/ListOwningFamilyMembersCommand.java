/*
 * Carries one Long id for a list-owning-members request; it is null until set, and toString uses
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class ListOwningFamilyMembersCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
