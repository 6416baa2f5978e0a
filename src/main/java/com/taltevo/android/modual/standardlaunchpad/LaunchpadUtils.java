/*
 * Collects launchpad app item ids for use elsewhere.
 */
package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

import java.util.ArrayList;
import java.util.List;

public class LaunchpadUtils {
    /**
     * A null list counts as empty; null apps and ids of 0 are skipped, while order and duplicates
     * are kept.
     */
    public static List<Long> getAppItemIds(List<LaunchPadApp> launchPadApps){
        if (launchPadApps == null)
            launchPadApps = new ArrayList<>();
        List<Long> itemIds = new ArrayList<>();
        for (LaunchPadApp launchPadApp : launchPadApps){
            if (launchPadApp != null && launchPadApp.getItemId() != 0)
                itemIds.add(launchPadApp.getItemId());
        }
        return itemIds;
    }
}
