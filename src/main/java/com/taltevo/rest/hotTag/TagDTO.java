/*
 * Holds one tag's name, and its toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.util.StringHelper;

public class TagDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
