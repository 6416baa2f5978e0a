/*
 * Abstract base that keeps the context, the module URL and the extra query; subclasses read these
 * protected fields in handle().
 */
package com.taltevo.android.dispatcher.moduledispatcher.handler;

import android.content.Context;

/**
 * Opens a module URL in one way (native page, web page, offline package...). mRouter is the
 * module's URL, mExtraQuery the query parameters to add to what it opens ("" for none).
 */
public abstract class BaseHandler {

    protected Context mContext;
    protected String mRouter;
    protected String mExtraQuery;

    public BaseHandler(Context context, String url, String extraQuery) {
        this.mContext = context;
        this.mRouter = url;
        // null becomes "" so subclasses can call string methods on mExtraQuery without a check;
        // mRouter gets no such default and may be null.
        this.mExtraQuery = extraQuery == null ? "" : extraQuery;
    }

    /** Opens the module; false when it cannot. */
    public abstract boolean handle();

    /**
     * The URL as it was given, without mExtraQuery.
     */
    public String getRouter() {
        return mRouter;
    }
}
