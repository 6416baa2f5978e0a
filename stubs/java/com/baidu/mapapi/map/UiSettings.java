// Stand-in for Baidu Map SDK (com.baidu.mapapi): the map's gesture switches.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    /**
     * Only stored; Baidu's toggles gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
