/*
 * Maps banner style names to banner view classes. On construction, each field annotated with
 * @BannerViewStyle is registered under its annotation value. getViewClassByStyle tries the style
 * joined with the app namespace first, then the plain style, and falls back to Default. A single
 * lazily created instance is shared.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.BaseBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.DefaultBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.GalleryBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.GangWanGalleryBannerView;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.Field;

public class ViewStyleMapping {
    private static ViewStyleMapping mViewStyleMapping;

    /**
     * Stores Field objects, not classes, so each lookup reads the field's current value from this
     * instance by reflection.
     */
    private ViewStyleHashMap<Field> mMap = new ViewStyleHashMap<>();

    @BannerViewStyle("Default")
    public Class<? extends BaseBannerView> Default = DefaultBannerView.class;
    @BannerViewStyle("Shape")
    public Class<? extends BaseBannerView> Gallery = GalleryBannerView.class;
    /**
     * Reached only by the namespace-qualified lookup, when the style is "Shape" and the namespace
     * string equals the part after the underscore.
     */
    @BannerViewStyle("Shape_999922")
    public Class<? extends BaseBannerView> Gallery_999922 = GangWanGalleryBannerView.class;

    private ViewStyleMapping() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ViewStyleMapping getInstance() {
        if (mViewStyleMapping == null) {
            mViewStyleMapping = new ViewStyleMapping();
        }
        return mViewStyleMapping;
    }

    private void init() {
        // getDeclaredFields also returns unannotated fields such as mMap, but only annotated ones
        // are registered.
        for (Field field : getClass().getDeclaredFields()) {
            BannerViewStyle bannerViewStyle = field.getAnnotation(BannerViewStyle.class);
            if (bannerViewStyle != null) {
                mMap.put(bannerViewStyle.value(), field);
            }
        }

    }

    public Class<? extends BaseBannerView> getViewClassByStyle(String style) {
        if (mMap == null || Utils.isNullString(style)) {
            return Default;
        }
        Field field;
        //先按style + '_' + namespace拿
        field = mMap.get(style + "_" + TaltevoApp.getBaseConfig().getNamespace());
        if (field != null) {
            try {
                Class<? extends BaseBannerView> clazz = (Class<? extends BaseBannerView>) field.get(this);
                if (clazz != null) {
                    return clazz;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //再按style拿
        field = mMap.get(style);
        // An unknown style resolves to Default.
        if (field == null) {
            return Default;
        }
        try {
            Class<? extends BaseBannerView> clazz = (Class<? extends BaseBannerView>) field.get(this);
            if (clazz != null) {
                return clazz;
            } else {
                return Default;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return Default;
    }
}
