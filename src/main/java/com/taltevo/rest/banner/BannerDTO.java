package com.taltevo.rest.banner;

import com.taltevo.util.StringHelper;

public class BannerDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
