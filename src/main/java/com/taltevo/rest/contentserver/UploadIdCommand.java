package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

public class UploadIdCommand {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
