/*
 * Base of the handlers that turn a tab's route into the fragment shown in it. Subclasses get the
 * context, the route and extra query text from the constructor and return the fragment from
 * getFragment.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Turns a tab's route of one client handler type (inside URL, outside URL, offline package) into
 * the fragment the tab shows.
 */
public abstract class BaseAssociationHandler {
    protected Context mContext;
    protected Uri mUri;
    /** Extra query parameters to add to the opened URL ("a=1&b=2"), never null. */
    protected String mExtraQuery;

    public BaseAssociationHandler(Context context, Uri uri, String extraQuery) {
        mContext = context;
        mUri = uri;
        // A null query becomes empty, so subclasses can add it to a URL without a null check.
        mExtraQuery = extraQuery == null ? "" : extraQuery;
    }

    /** The fragment for the route; null when it can't be shown in a tab. */
    public abstract Fragment getFragment();
}
