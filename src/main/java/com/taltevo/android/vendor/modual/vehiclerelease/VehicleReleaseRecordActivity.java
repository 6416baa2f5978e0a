/*
 * A static helper, not an activity itself, that opens the workflow case search with the caller's
 * bundle plus the search type and the title under the flowCaseSearchType and displayName keys.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.Activity;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseResultActivity;

/**
 * The user's vehicle release passes: they are workflow cases of the release module, so the list
 * is the workflow case search of that module (bundle: moduleId, searchType, …).
 */
public class VehicleReleaseRecordActivity {

    public static void actionActivity(Activity activity, Bundle bundle, String title) {
        // Works on a copy, so the caller's bundle is left unchanged.
        Bundle args = new Bundle(bundle);
        // A missing searchType becomes 0.
        args.putByte("flowCaseSearchType", bundle.getByte("searchType", (byte) 0));
        args.putString("displayName", title);
        SearchFlowCaseResultActivity.actionActivity(activity, args);
    }
}
