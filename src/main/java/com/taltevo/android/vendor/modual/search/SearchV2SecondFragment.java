/*
 * Shows the results of one content type by embedding a type tab built from this page's own
 * arguments and marked to search once its view exists. Changes in the search box only update the
 * held keyword. A search request hides the keyboard through the Callback, hands the keyword to the
 * tab and refreshes it.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;

/**
 * The "more" page of one content type, opened from a tab of the first page: all matches of that
 * type; a new search text searches again.
 */
public class SearchV2SecondFragment extends BaseSearchV2Fragment {
    private SearchTypeContentTabFragment mTabFragment;

    public static SearchV2SecondFragment newInstance(String typeName, String contentType, String keyword, Long layoutId, Byte pageType, Long communityId) {
        SearchV2SecondFragment fragment = new SearchV2SecondFragment();
        fragment.setArguments(buildArguments(typeName, contentType, keyword, layoutId, pageType, communityId));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_second_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new tab replaces the old one each time this view is created, using the keyword held at
        // that moment.
        mTabFragment = SearchTypeContentTabFragment.newInstance(typeName, contentType, keyword, layoutId, pageType, communityId);
        mTabFragment.setNeedRefreshRequest(true);
        getChildFragmentManager().beginTransaction().replace(R.id.layout_fragment_content, mTabFragment).commit();
    }

    @Override
    public void onEditTextChange(String keyword) {
        // No search runs here; the text waits for onSearchRequest.
        this.keyword = keyword;
    }

    @Override
    public void onSearchRequest() {
        // Before the view is created there is no tab, so the request is dropped entirely and the
        // keyboard is not hidden.
        if (mTabFragment != null) {
            if (callback != null) {
                callback.hideKeyboard();
            }
            mTabFragment.setKeyword(keyword);
            mTabFragment.setNeedRefreshRequest(true);
            mTabFragment.refresh();
        }
    }
}
