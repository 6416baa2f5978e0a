/*
 * A banner with a poster image URL and a router string, both read-only here, printed through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.banner;

import com.taltevo.util.StringHelper;

public class BannerDTO {
    private String router;
    private String posterUrl;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getRouter() {
        return router;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
