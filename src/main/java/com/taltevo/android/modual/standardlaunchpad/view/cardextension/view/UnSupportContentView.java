/*
 * Placeholder content: an empty view that is already GONE, and every refresh reports the view as
 * hidden through the listener; destroy has nothing to release.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Card content for a card route this client does not know. This client has no content for it, so the card stays hidden.
 */
public class UnSupportContentView extends BaseContentView {
    private View mView;

    public UnSupportContentView(Context context, Bundle extras, LayoutInflater inflater) {
        super(context, extras, inflater);
        mView = new View(context);
        mView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void refresh() {
        // Reports hidden on every refresh, including repeated ones; this does nothing until
        // setOnContentViewListener replaces the default listener.
        mOnContentViewListener.onViewHided();
    }

    @Override
    public void destroy() {
    }
}
