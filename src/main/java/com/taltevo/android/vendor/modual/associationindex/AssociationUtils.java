/*
 * Builds the tab items for the tab-style home page from its list of launchpad apps.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the tab-style (association) home page.
 */
public class AssociationUtils {

    /** One tab per app, named after the app, in the apps' order. */
    public static List<TabItem> wrap(List<LaunchPadApp> apps) {
        List<TabItem> tabItems = new ArrayList<>();
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                TabItem tabItem = new TabItem();
                // Id and position both equal the list index, so tab i lines up with page i of
                // AssociationIndexAdapter.
                tabItem.setId(i);
                // A null app still gets an empty-named tab, so the number of tabs always equals
                // apps.size(). A null list gives no tabs.
                tabItem.setName(apps.get(i) == null ? "" : apps.get(i).getName());
                tabItem.setPosition(i);
                tabItems.add(tabItem);
            }
        }
        return tabItems;
    }
}
