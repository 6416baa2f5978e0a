/*
 * Holds a launchpad route's action data: the name of the layout to open and an index-page flag
 * that may be missing.
 */
package com.taltevo.android.vendor.main.model;

/**
 * Action data of a launchpad route (JSON): the layout to show and whether it is the index page.
 */
public class LauncherActionData {
    private String layoutName;
    private Boolean loadingIndex;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public boolean isLoadingIndex() {
        // A missing flag reads as false.
        return loadingIndex != null && loadingIndex;
    }

    public void setLoadingIndex(Boolean loadingIndex) {
        this.loadingIndex = loadingIndex;
    }
}
