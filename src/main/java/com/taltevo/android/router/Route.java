/*
 * Packs a context and a url into a Route, which Router.open and Router.openForResult take apart
 * again; the Builder assembles the url from a path plus appended query parameters.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * A route url with the context to open it from, built with {@link Builder}: the path (e.g.
 * "zl://workflow/detail") plus the parameters as query parameters.
 */
public class Route {

    public final Context context;
    public final String url;

    private Route(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static class Builder {
        private final Context context;
        private Uri.Builder uriBuilder;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The route url; it may already carry query parameters, which are kept.
         */
        public Builder path(String path) {
            this.uriBuilder = Uri.parse(path).buildUpon();
            return this;
        }

        /**
         * Adds the value's text as a query parameter; a null value adds nothing.
         */
        public Builder withParam(String key, Object value) {
            if (value != null) {
                uriBuilder.appendQueryParameter(key, String.valueOf(value));
            }
            return this;
        }

        public Route build() {
            // Without path() the url is null, which Router.open reports as no route.
            return new Route(context, uriBuilder == null ? null : uriBuilder.build().toString());
        }
    }
}
