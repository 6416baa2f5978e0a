/*
 * Base class of the search pages. When the view is created it reads the type name, content type,
 * keyword and the optional ids from the arguments. It reports itself to the Callback both then and
 * whenever it is shown again after being hidden, so the host can send search-box events to it.
 * buildArguments writes the same keys that onViewCreated reads, and puts the numeric ids only when
 * they are non-null, so absent ones read back as null.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;

/**
 * A page of the search screen (the first page with its tabs, or the "more" page of one type).
 * Reads the common arguments and tells the screen when it is the page on show.
 */
public abstract class BaseSearchV2Fragment extends BaseFragment implements SearchConstant {

    public interface Callback {
        void onCurrentFragmentShow(BaseSearchV2Fragment fragment);

        void hideKeyboard();
    }

    /**
     * Must be set before the view is created or shown, or the show notification is not sent.
     */
    protected Callback callback;
    protected String keyword;
    protected String typeName;
    protected String contentType;
    protected Long layoutId;
    protected Byte pageType;
    protected Long communityId;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The text of the search box changed. */
    public abstract void onEditTextChange(String keyword);

    /** The user asked to search for the current text. */
    public abstract void onSearchRequest();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        typeName = args.getString(KEY_TYPE_NAME);
        contentType = args.getString(KEY_CONTENT_TYPE);
        // A keyword already held, such as one typed earlier, is kept; the argument only fills it
        // when the field is still null.
        if (keyword == null) {
            keyword = args.getString(KEY_KEYWORD);
        }
        // containsKey keeps absent ids as null, since getLong alone would return 0 for a missing
        // key.
        layoutId = args.containsKey(KEY_LAYOUT_ID) ? args.getLong(KEY_LAYOUT_ID) : null;
        pageType = args.containsKey(KEY_PAGE_TYPE) ? args.getByte(KEY_PAGE_TYPE) : null;
        communityId = args.containsKey(KEY_COMMUNITY_ID) ? args.getLong(KEY_COMMUNITY_ID) : null;
        notifyShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible is reported; being hidden is not.
        if (!hidden) {
            notifyShown();
        }
    }

    private void notifyShown() {
        if (callback != null) {
            callback.onCurrentFragmentShow(this);
        }
    }

    protected static Bundle buildArguments(String typeName, String contentType, String keyword, Long layoutId, Byte pageType, Long communityId) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_NAME, typeName);
        args.putString(KEY_CONTENT_TYPE, contentType);
        args.putString(KEY_KEYWORD, keyword);
        if (layoutId != null) {
            args.putLong(KEY_LAYOUT_ID, layoutId);
        }
        if (pageType != null) {
            args.putByte(KEY_PAGE_TYPE, pageType);
        }
        if (communityId != null) {
            args.putLong(KEY_COMMUNITY_ID, communityId);
        }
        return args;
    }
}
