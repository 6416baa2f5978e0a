package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class LeaveFamilyCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
