package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

public class ListBannersCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
