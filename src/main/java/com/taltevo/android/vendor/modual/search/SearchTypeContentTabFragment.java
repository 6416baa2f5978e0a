/*
 * Creates the tab for a single content type. It writes its type and keyword into the arguments
 * through the shared builder, and also sets the keyword directly so it is there before the view
 * reads the arguments.
 */
package com.taltevo.android.vendor.modual.search;

/**
 * The tab of one content type: its contents matching the keyword.
 */
public class SearchTypeContentTabFragment extends BaseSearchV2TabFragment {

    public static SearchTypeContentTabFragment newInstance(String typeName, String contentType, String keyword, Long layoutId, Byte pageType, Long communityId) {
        SearchTypeContentTabFragment fragment = new SearchTypeContentTabFragment();
        fragment.setArguments(BaseSearchV2Fragment.buildArguments(typeName, contentType, keyword, layoutId, pageType, communityId));
        fragment.setKeyword(keyword);
        return fragment;
    }
}
