/*
 * Handles a route whose page can't be shown inside a tab; getFragment always returns null.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * A route whose URL opens in the system browser: such a page is not shown inside a tab, so the tab
 * keeps its default fragment.
 */
public class OutsideUrlHandler extends BaseAssociationHandler {

    public OutsideUrlHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
