/*
 * These keys are written by buildArguments and read by the search fragments and activities from
 * bundles and intent extras, so both sides must use the same strings.
 */
package com.taltevo.android.vendor.modual.search;

/**
 * Argument keys shared by the search screens.
 */
public interface SearchConstant {
    String KEY_TYPE_NAME = "typeName";
    String KEY_CONTENT_TYPE = "contentType";
    String KEY_KEYWORD = "keyword";
    String KEY_LAYOUT_ID = "layoutId";
    String KEY_PAGE_TYPE = "pageType";
    String KEY_COMMUNITY_ID = "communityId";
}
