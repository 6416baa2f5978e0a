package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class SearchTypeDTO {
    private Byte contentType;
    private String name;

    public Byte getContentType() {
        return contentType;
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }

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
