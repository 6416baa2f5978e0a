/*
 * Requests /launchpadbase/listBanners with a ListBannersCommand and, once the result is in, writes
 * two caches under the same api key: StandardBannerCache with the banner DTOs and
 * LaunchPadMoreActionCache with a LaunchPadMoreAction built from the reply's more router.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpadbase.ListBannersCommand;
import com.taltevo.rest.launchpadbase.ListBannersResponse;
import com.taltevo.rest.launchpadbase.ListBannersRestResponse;

/**
 * The banners of a launchpad banner block. The answer's banners and "more" route are cached under
 * this request's api key, which the block reads first on its next start.
 */
public class ListBannersRequest extends RestRequestBase {

    public ListBannersRequest(Context context, ListBannersCommand cmd) {
        super(context, cmd);
        setApi("/launchpadbase/listBanners");
        setResponseClazz(ListBannersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListBannersResponse response = ((ListBannersRestResponse) getRestResponse()).getResponse();
        // A null ListBannersResponse reaches the banner cache as null.
        StandardBannerCache.update(getContext(), getApiKey(), response == null ? null : response.getDtos());
        // The action stays null unless the reply carries a router: a reply with DTOs but a null
        // more router caches the banners and a null action, so both caches are written together on
        // every result.
        LaunchPadMoreAction action = null;
        if (response != null && response.getMoreRouter() != null) {
            action = new LaunchPadMoreAction();
            action.setRouter(response.getMoreRouter());
        }
        LaunchPadMoreActionCache.update(getContext(), getApiKey(), action);
    }
}
