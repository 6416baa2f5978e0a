/*
 * Maps the widget code of a launchpad block to the view class that draws it. Codes come from the
 * enum's constants, and fromCode is the only lookup, so a new block kind needs only a new constant
 * here.
 */
package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.android.modual.standardlaunchpad.view.ApplyGalleryView;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.VankeSmartCardView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.Banner;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.Navigator;

/**
 * The launchpad block kinds (item group widgets) this client shows, and the view of each.
 */
public enum LaunchPadViewType {
    NAVIGATOR("Navigator", Navigator.class),
    BANNERS("Banners", Banner.class),
    SMART_CARD("SmartCard", VankeSmartCardView.class),
    APPLY_GALLERY("ApplyGallery", ApplyGalleryView.class);

    private final String code;
    private final Class<? extends LaunchPadBaseView> clazz;

    LaunchPadViewType(String code, Class<? extends LaunchPadBaseView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public String getCode() {
        return code;
    }

    /** The view of a widget code (case ignored); null for a widget this client doesn't show. */
    public static Class<? extends LaunchPadBaseView> fromCode(String code) {
        // A linear scan in declaration order, ignoring case, so "banners" returns Banner; a null
        // code returns null without scanning.
        if (code != null) {
            for (LaunchPadViewType type : values()) {
                if (type.code.equalsIgnoreCase(code)) {
                    return type.clazz;
                }
            }
        }
        return null;
    }
}
