/*
 * Lets a caller of Router.open handle each outcome: either notFound alone, or beforeOpen followed
 * by afterOpen on success or by error on failure.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * Told how a {@link Router#open(Context, String, RouterCallback)} call went. With a callback the
 * Router shows no error page of its own.
 */
public interface RouterCallback {

    /** No route is mapped for the url's path. */
    void notFound(Context context, Uri uri);

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    /** The route was found but opening it failed. */
    void error(Context context, Uri uri, Throwable e);
}
