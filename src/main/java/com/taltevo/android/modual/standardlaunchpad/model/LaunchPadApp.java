/*
 * Wraps a server AppDTO as a launchpad icon and adds client-side state: the module badge, a local
 * icon resource, category data, and a name and icon URL that can be overridden. The static wrap
 * helpers first turn a DTO list into icons, then attach badges by module id; resetBadges clears
 * them again. Item id, module id, router and access control are always read through the wrapped
 * DTO, while the name and icon URL are copied from it once at construction.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

import android.content.Context;

import com.taltevo.message.rest.messaging.ModuleBadge;
import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * An app icon of a launchpad block: the app from the server plus what the client adds (badge,
 * category, a local icon for the client's own entries such as "expand"/"collapse").
 */
public class LaunchPadApp {
    /**
     * Never null: both constructors put an empty AppDTO in place of null, so the delegating
     * getters need no null check.
     */
    private AppDTO appDTO;
    private ModuleBadge moduleBadge;
    /**
     * 0 while unset; set for local entries that have no server icon URL.
     */
    private int iconResId;
    private String iconUrl;
    private String name;
    private int categoryId;
    private String categoryName;
    private String categoryIconUrl;

    public LaunchPadApp() {
        this(new AppDTO());
    }

    public LaunchPadApp(AppDTO appDTO) {
        this.appDTO = appDTO == null ? new AppDTO() : appDTO;
        this.iconUrl = this.appDTO.getIconUrl();
        // Copied here, so setName and setIconUrl change only this wrapper, and later edits to the
        // DTO's name or icon URL are not seen.
        this.name = this.appDTO.getName();
    }

    public static LaunchPadApp wrap(AppDTO appDTO) {
        return new LaunchPadApp(appDTO);
    }

    /**
     * Always returns a new list that is never null; a null input gives an empty list and null
     * entries are dropped, so the result can be shorter than the input.
     */
    public static List<LaunchPadApp> wrap(List<AppDTO> appDTOS) {
        List<LaunchPadApp> apps = new ArrayList<>();
        if (appDTOS != null) {
            for (AppDTO appDTO : appDTOS) {
                if (appDTO != null) {
                    apps.add(wrap(appDTO));
                }
            }
        }
        return apps;
    }

    /** Gives each app the badge of its module (none when the list has no badge for it). */
    public static void wrap(List<LaunchPadApp> apps, List<ModuleBadge> moduleBadges) {
        if (apps == null) {
            return;
        }
        // Each app takes the first badge whose module id equals its own, and any earlier badge is
        // overwritten, even with null. Example: apps for modules 5 and 7 with a badge list holding
        // only module 7 leave the module-5 app with null and give the module-7 app that badge. An
        // app without a module id, or any app when the list is null, gets null.
        for (LaunchPadApp app : apps) {
            if (app == null) {
                continue;
            }
            ModuleBadge found = null;
            if (moduleBadges != null && app.getModuleId() != null) {
                for (ModuleBadge badge : moduleBadges) {
                    if (badge != null && app.getModuleId().equals(badge.getModuleId())) {
                        found = badge;
                        break;
                    }
                }
            }
            app.setModuleBadge(found);
        }
    }

    public static void resetBadges(List<LaunchPadApp> apps) {
        if (apps == null) {
            return;
        }
        for (LaunchPadApp app : apps) {
            if (app != null) {
                app.setModuleBadge(null);
            }
        }
    }

    /**
     * Whether the hot line entry of the launchpad needs redrawing. The hot line server entry is
     * not shown by this client, so nothing changes.
     */
    public static boolean isHotLineServerChange(Context context, int launchpadType, List<LaunchPadApp> apps) {
        return false;
    }

    /** Adds the hot line server entry where the user serves a hot line; this client shows none. */
    public static void wrapHotLineServerApp(Context context, List<LaunchPadApp> apps) {
    }

    public AppDTO getAppDTO() {
        return appDTO;
    }

    public long getItemId() {
        // A missing item id reads as 0, so callers always get a primitive.
        return appDTO.getItemId() == null ? 0 : appDTO.getItemId();
    }

    public Long getModuleId() {
        return appDTO.getModuleId();
    }

    public String getRouter() {
        return appDTO.getRouter();
    }

    public Byte getAccessControlType() {
        return appDTO.getAccessControlType();
    }

    public ModuleBadge getModuleBadge() {
        return moduleBadge;
    }

    public void setModuleBadge(ModuleBadge moduleBadge) {
        this.moduleBadge = moduleBadge;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }
}
