/*
 * Fetches all launchpad apps with a GET request. When a result arrives, it stores the default apps
 * and the app categories in two separate caches on a background task. Both caches use the same
 * key, the command serialized to JSON, so different commands keep separate cache entries.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;

import java.util.List;

public class ListAllAppsRequest extends RestRequestBase {

	/**
	 * JSON form of the command, used as the cache key for both caches; stays null when no command
	 * is given.
	 */
	private String mCustomCacheKey;
    public ListAllAppsRequest(Context context, ListAllAppsCommand cmd) {
        super(context, cmd);
		// 0: GET
		setMethod(0);
        setApi("/launchpad/listAllApps");
        setResponseClazz(ListAllAppsRestResponse.class);

        if (cmd != null) {
			mCustomCacheKey = GsonHelper.toJson(cmd);
		}
    }

	public String getCustomCacheKey() {
		return mCustomCacheKey;
	}

	@Override
	protected void onBackgroundResult() {
		// Replaces the base handling instead of extending it. A missing response body or missing
		// list leaves that variable null, and null is still passed on to the cache update.
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {

			@Override
			protected Object doInBackground(Object weakActivity, Object... params) {

				ListAllAppsRestResponse response = (ListAllAppsRestResponse) ListAllAppsRequest.this.getRestResponse();

				List categoryDtos = null;
				if(response.getResponse() != null && response.getResponse().getCategoryDtos() != null) {
					categoryDtos = response.getResponse().getCategoryDtos();
				}

				List defaultDtos = null;
				if(response.getResponse() != null && response.getResponse().getDefaultDtos() != null) {
					defaultDtos = response.getResponse().getDefaultDtos();
				}

				LaunchPadAppsCache.update(ListAllAppsRequest.this.getContext(), getCustomCacheKey(), defaultDtos);
				LaunchPadAppCategoryCache.update(ListAllAppsRequest.this.getContext(), getCustomCacheKey(), categoryDtos);

				return null;
			}
		});
	}
}
