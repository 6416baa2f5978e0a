/*
 * Decides which fragment a launchpad container tab shows, based on JSON config parsed into a
 * Container. Fields annotated with @Type map a LayoutType to a ComboConfig holding a fragment
 * class, optional per-namespace overrides and a default selector drawable. getFragemtnClass and
 * getDefaultSelectorResId find the matching field by reflection over the declared fields. setData
 * must run first, because visibility, fragment, class name and arguments all read mConfig.
 * getArguments adds launchpadType only after a lookup has stored the matched annotation in mType.
 * A missing config or a failed lookup falls back to RouterErrorFragment.
 */
package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.gangwanoneplus.LaunchPadForGangWanOneFragment;
import com.taltevo.android.vendor.main.fragment.container.CustomCommunityLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueToolbarAnimationLaunchpadFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.LayoutType;
import com.taltevo.rest.launchpadbase.indexconfigjson.Container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ContainerCombo extends BaseCombo {

    /**
     * Maps a namespace id to a fragment class that replaces the NAV_STATIC default for that
     * namespace.
     */
    private static HashMap<Integer, Class> navOpaqueCustom = new HashMap<>();
    static {
        navOpaqueCustom.put(999922, LaunchPadForGangWanOneFragment.class);
    }

    private Container mConfig;

    /**
     * launchpadType is copied into the fragment arguments; fields that omit it get the default 2.
     */
    @Type(value = LayoutType.WORKPLATFORM, launchpadType = 0)
    private ComboConfig workbench = new ComboConfig(WorkbenchFragment.class, R.drawable.selector_combo_workbench);


    @Type(value = LayoutType.COMMUNITY, launchpadType = 1)
    private ComboConfig communityLaunchPad = new ComboConfig(CustomCommunityLaunchpadFragment.class, R.drawable.selector_combo_community_launchpad);

    @Type(value = LayoutType.COMMUNITY_TRANSFER, launchpadType = 1)
    private ComboConfig custonCommunityLaunchPad = new ComboConfig(CustomCommunityLaunchpadFragment.class, R.drawable.selector_combo_community_launchpad);

    @Type(LayoutType.NAV_LUCENCY)
    private ComboConfig navLucency = new ComboConfig(LucencyNavigatorLaunchpadFragment.class, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.NAV_STATIC)
    private ComboConfig navOpaque = new ComboConfig(OpaqueNavigatorLaunchpadFragment.class, navOpaqueCustom, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.TAB)
    private ComboConfig tab = new ComboConfig(AssociationIndexFragment.class, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.NAV_OPAQUE)
    private ComboConfig opaqueToolbarAnimationLaunchpad = new ComboConfig(OpaqueToolbarAnimationLaunchpadFragment.class, R.drawable.selector_combo_custom_launchpad);


    @Override
    public void setData(String json) {
        super.setData(json);
        // Reset first, so blank input or a failed parse leaves null instead of the previous
        // config.
        mConfig = null;
        if (!Utils.isNullString(json)) {
            try {
                mConfig = GsonHelper.fromJson(json, Container.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isVisible() {
        // A null config (blank or unparsable data) hides the tab.
        if (mConfig == null) {
            return false;
        }
        // A WORKPLATFORM container additionally needs a logged-in user, and either at least one
        // workbench-capable address or a current workbench. Passing these checks records that the
        // workbench was shown, a side effect of isVisible.
        if(mConfig.getLayoutType() !=null && mConfig.getLayoutType() == LayoutType.WORKPLATFORM.getCode()){
            //工作台异常，数据为空不显示
            if (!LogonHelper.isLoggedIn()) {
                return false;
            }

            if (AddressCache.getSupportWorkBenchValidAddressCount(TaltevoApp.getContext()) == 0
                    && WorkbenchHelper.getCurrent() == null) {
                return false;
            }
            WorkbenchHelper.saveWorkbenchShowed(true);
        }


        //该应用只显示工作台
        if(TaltevoApp.getBaseConfig().getApplicationId().equals("com.taltevo.android.runchuang")){
            if(mConfig.getLayoutType() == null || mConfig.getLayoutType() != LayoutType.WORKPLATFORM.getCode())
                return false;
        }

        return super.isVisible();
    }

    @Override
    public Fragment getFragment() {

        if (mConfig != null) {
            Byte layoutType = mConfig.getLayoutType();
            if (layoutType != null) {
                // An unknown layout code yields RouterErrorFragment's class. newInstance needs an
                // accessible no-arg constructor; if it fails, the error fragment is returned. The
                // lookup runs before getArguments, so mType is already set.
                Class fragemtnClass = getFragemtnClass(LayoutType.fromCode(layoutType));
                try {
                    Fragment fragment = (Fragment) fragemtnClass.newInstance();
                    fragment.setArguments(getArguments());
                    return fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return new RouterErrorFragment();
    }

    @Override
    public String getFragmentClassName() {
        if (mConfig != null) {
            Byte layoutType = mConfig.getLayoutType();
            if (layoutType != null) {
                Class fragemtnClass = getFragemtnClass(LayoutType.fromCode(layoutType));
                return fragemtnClass.getName();
            }
        }

        return RouterErrorFragment.class.getName();
    }

    /**
     * Holds the annotation from the most recent successful getFragemtnClass match;
     * getDefaultSelectorResId does not update it.
     */
    private Type mType;
    public Class getFragemtnClass(LayoutType layoutType){
        // The first field whose annotation matches wins; COMMUNITY and COMMUNITY_TRANSFER both
        // resolve to CustomCommunityLaunchpadFragment.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field: fields) {
            Type annotation = field.getAnnotation(Type.class);
            if(annotation != null){
                if(annotation.value() == layoutType){
                    mType = annotation;
                    try {
                        ComboConfig config = (ComboConfig) field.get(this);
                        // The override is used only when the current namespace is a key with a
                        // non-null class; for example, namespace 999922 with NAV_STATIC yields
                        // LaunchPadForGangWanOneFragment, and other namespaces get the default
                        // clazz.
                        if(config.customClass != null && config.customClass.containsKey(TaltevoApp.getBaseConfig().getNamespace())){
                            Class clz = config.customClass.get(TaltevoApp.getBaseConfig().getNamespace());
                            if(clz != null)
                                return clz;
                        }

                        return config.clazz;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return RouterErrorFragment.class;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if(mConfig != null) {
            // A null layoutId becomes 0; key_index is always true, and displayName comes from the
            // base combo's name.
            bundle.putLong("layoutId", mConfig.getLayoutId() == null ? 0 : mConfig.getLayoutId());
            bundle.putString("layoutName", mConfig.getLayoutName());
            bundle.putBoolean("key_index", true);
            bundle.putString("displayName", name);
            // For example, WORKPLATFORM gives 0, COMMUNITY gives 1 and NAV_LUCENCY gives the
            // default 2.
            if (mType != null) {
                bundle.putInt("launchpadType", mType.launchpadType());
            }
        }

        return bundle;
    }

    public Container getConfig() {
        return mConfig;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Type {
        LayoutType value();
        int launchpadType() default 2;
    }


    @Override
    public int getDefaultSelectorResId() {
        if (mConfig != null) {
            Byte layoutType = mConfig.getLayoutType();
            if (layoutType != null) {
                // Same field scan as getFragemtnClass, but without namespace overrides and without
                // setting mType; no match falls back to the base default.
                Field[] fields = this.getClass().getDeclaredFields();
                for (Field field: fields) {
                    Type annotation = field.getAnnotation(Type.class);
                    if(annotation != null){
                        if(annotation.value() == LayoutType.fromCode(layoutType)){
                            try {
                                int defaultSelectorResId = ((ComboConfig)field.get(this)).defaultSelectorResId;
                                return defaultSelectorResId;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }

        return super.getDefaultSelectorResId();
    }

    private class ComboConfig {
        public Class clazz;
        /**
         * Starts empty; the three-argument constructor replaces it with the given map.
         */
        public HashMap<Integer, Class> customClass = new HashMap<>();
        public int defaultSelectorResId;

        public ComboConfig(Class clazz, int defaultSelectorResId) {
            this.clazz = clazz;
            this.defaultSelectorResId = defaultSelectorResId;
        }

        public ComboConfig(Class clazz, HashMap<Integer, Class> customClass, int defaultSelectorResId) {
            this.clazz = clazz;
            this.customClass = customClass;
            this.defaultSelectorResId = defaultSelectorResId;
        }
    }
}
