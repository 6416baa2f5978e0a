/*
 * Fetches the current user's info with a GET request that needs no command, and saves the returned
 * user info to the user info cache.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

public class GetUserInfoRequest extends RestRequestBase {

	public GetUserInfoRequest(Context context) {
		super(context);
		setApi("/user/getUserInfo");
		// 0: GET
		setMethod(0);
		setResponseClazz(GetUserInfoRestResponse.class);
	}

	@Override
	protected void onBackgroundResult() {
		// Runs directly in the result hook, with no async task. The type and null checks keep a
		// missing or differently typed response from being saved.
		if (null != getRestResponse() && getRestResponse() instanceof GetUserInfoRestResponse) {
			UserInfo response = ((GetUserInfoRestResponse)getRestResponse()).getResponse();
			if (null != response) {
				UserInfoCache.saveUserInfo(response);
			}
		}
	}
}
