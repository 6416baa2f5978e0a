/*
 * Requests the launchpad layout for the given command and parses the reply into the layout
 * response type; no result handling is added here.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutRestResponse;

public class GetLaunchPadLayoutRequest extends RestRequestBase {

	public GetLaunchPadLayoutRequest(Context context, GetLaunchPadLayoutCommand command) {
		super(context, command);
		
		setApi("/launchpad/getLaunchPadLayout");
		setResponseClazz(GetLaunchPadLayoutRestResponse.class);
	}

}
