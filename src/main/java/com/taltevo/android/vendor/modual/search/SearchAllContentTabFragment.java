/*
 * Creates the all-types tab. Its arguments carry no type name or content type, so its search sends
 * a null content type. The keyword is also set directly, so it is in place before the view reads
 * the arguments.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;

/**
 * The "all" tab: contents of every type matching the keyword.
 */
public class SearchAllContentTabFragment extends BaseSearchV2TabFragment {

    public static SearchAllContentTabFragment newInstance(String keyword, Long layoutId, Byte pageType, Long communityId) {
        SearchAllContentTabFragment fragment = new SearchAllContentTabFragment();
        fragment.setArguments(BaseSearchV2Fragment.buildArguments(null, null, keyword, layoutId, pageType, communityId));
        fragment.setKeyword(keyword);
        return fragment;
    }
}
