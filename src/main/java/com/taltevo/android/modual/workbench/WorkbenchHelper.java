/*
 * Keeps workbench state in an MMKV store named "workbench". That state is the selected
 * organisation as JSON, the panel open state and index, the appearance style, and per-user flags
 * for the main tab hint and workbench display. On first class load, data moves into this store
 * from two older SharedPreferences files. Changing the selection to one with a different id
 * notifies registered listeners. Several getters fall back to AddressHelper's current address when
 * nothing is stored here.
 */
package com.taltevo.android.modual.workbench;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressUserType;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class WorkbenchHelper {

    private static final String KEY_CURRENT_COMPANY = "current_company";
    private static final String KEY_PANEL_STATUS = "panel_status";
    private static final String KEY_PANEL_INDEX = "panel_index";
    private static final String KEY_APPEARANCE_STYLE = "appearance_style";
    public static final String KEY_SHARED_PREFERENCES_IMPORTED = "shared_preferences_imported";
    public static final String KEY_WORKBENCH_MAINTAB_HINT_SHOW = "workbench_maintab_hint_show";
    public static final String KEY_WORKBENCH_SHOWED = "workbench_showed";


    /**
     * The store is opened once during static init, and every accessor below reads and writes this
     * single store.
     */
    private static MMKV mmkv = MMKV.mmkvWithID("workbench");


    static {
        // The imported flag is written before copying, so the migration is attempted at most once
        // per store. Each old file is cleared after import, so it no longer holds the copied
        // values.
        if (!mmkv.decodeBool(KEY_SHARED_PREFERENCES_IMPORTED, false)) {
            mmkv.encode(KEY_SHARED_PREFERENCES_IMPORTED, true);

            SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_workbench", Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().apply();

            SharedPreferences prefs = TaltevoApp.getContext().getSharedPreferences("shared_prefs_workbench", Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(prefs);
            prefs.edit().clear().apply();
        }
    }

    public static AddressModel getCurrent() {
        String companyJson = mmkv.getString(KEY_CURRENT_COMPANY, "");
        // Empty or absent JSON means no selection, which gives null rather than an empty model.
        return Utils.isEmpty(companyJson) ? null : GsonHelper.fromJson(companyJson, AddressModel.class);
    }

    public static void setCurrent(AddressModel addressModel) {
        // The old value is read before overwriting, because the change check below needs the old
        // id.
        AddressModel prev = getCurrent();

        if (addressModel == null) {
            mmkv.removeValueForKey(KEY_CURRENT_COMPANY);
        } else {
            mmkv.encode(KEY_CURRENT_COMPANY, GsonHelper.toJson(addressModel));
        }

        // Listeners fire only when one selection replaces another with a different id, for example
        // id 5 replaced by id 7. A first selection, clearing, or re-saving the same id stays
        // silent.
        if (prev != null && addressModel != null && (prev.getId() != addressModel.getId())) {
            notifyOrganizationChanged();
        }
    }

    public static Long getOrgId() {
        // The stored selection wins. If it exists but is not an organisation, the result is 0
        // without consulting AddressHelper; the fallback applies only when nothing is stored here.
        AddressModel addressModel = getCurrent();
        if (addressModel != null) {
            if (AddressUserType.ORGANIZATION == AddressUserType.fromCode(addressModel.getType())) {
                return addressModel.getId();
            }
        } else {
            addressModel = AddressHelper.getCurrent();
            if (addressModel != null && AddressUserType.ORGANIZATION == AddressUserType.fromCode(addressModel.getType())) {
                return addressModel.getId();
            }
        }

        return 0L;
    }

    public static String getCompanyName() {
        // Unlike getOrgId, this returns a stored selection's name whatever its type. Only the
        // AddressHelper fallback is restricted to organisations, and "" means neither applies.
        AddressModel addressModel = getCurrent();
        if (addressModel != null) {
            return addressModel.getName();
        } else {
            addressModel = AddressHelper.getCurrent();
            if (addressModel != null && AddressUserType.ORGANIZATION == AddressUserType.fromCode(addressModel.getType())) {
                return addressModel.getName();
            }
        }

        return "";
    }

    public static int getMemberStatus() {
        AddressModel addressModel = getCurrent();
        // With no selection, this reports the inactive member status code.
        return addressModel == null ? (int)GroupMemberStatus.INACTIVE.getCode() : addressModel.getStatus();
    }

    // listeners {
    private static WeakHashMap<OnOrganizationChangedListener, Void> mOnOrganizationChangedListener = new WeakHashMap<>();

    /**
     * Listeners are keys of a WeakHashMap, so each is held weakly and drops out once nothing else
     * references it. Registering the same listener twice keeps one entry.
     */
    public static void addOrganizationListener(OnOrganizationChangedListener listener) {
        if (mOnOrganizationChangedListener != null)
            mOnOrganizationChangedListener.put(listener, null);
    }

    public static void removeOrganizationListener(OnOrganizationChangedListener listener) {
        if (mOnOrganizationChangedListener != null)
            mOnOrganizationChangedListener.remove(listener);
    }

    private static void notifyOrganizationChanged() {
        if (mOnOrganizationChangedListener != null && !mOnOrganizationChangedListener.isEmpty()) {
            // Iterates the live key set under the class lock and calls each listener synchronously
            // on the caller's thread.
            synchronized (WorkbenchHelper.class) {
                Set<OnOrganizationChangedListener> listeners = mOnOrganizationChangedListener.keySet();
                for (OnOrganizationChangedListener listener : listeners) {
                    listener.onOrganizationChanged();
                }
            }
        }
    }

    public interface OnOrganizationChangedListener {
        void onOrganizationChanged();
    }
    // }

    public static void savePanelStatus(boolean status) {
        mmkv.encode(KEY_PANEL_STATUS, status);
    }

    public static void removePanelStatus() {
        mmkv.removeValueForKey(KEY_PANEL_STATUS);
    }

    /**
     * Returns false when no status has been saved; getPanelIndex likewise returns 0.
     */
    public static boolean getPanelStatus() {
        return mmkv.getBoolean(KEY_PANEL_STATUS, false);
    }

    public static void savePanelIndex(int index) {
        mmkv.encode(KEY_PANEL_INDEX, index);
    }

    public static void removePanelIndex() {
        mmkv.removeValueForKey(KEY_PANEL_INDEX);
    }

    public static int getPanelIndex() {
        return mmkv.getInt(KEY_PANEL_INDEX, 0);
    }

    public static void saveAppearanceStyle(int style) {
        mmkv.encode(KEY_APPEARANCE_STYLE, style);
    }

    public static int getAppearanceStyle() {
        // Returns 2 when no style has been saved.
        return mmkv.getInt(KEY_APPEARANCE_STYLE, 2);
    }

    public static void saveWorkbenchMainTabHintShow() {
        String string = mmkv.decodeString(KEY_WORKBENCH_MAINTAB_HINT_SHOW, "");
        // Appends the current uid to a comma-separated list, so "" becomes "12" and then "12,34".
        // Calling again for the same user appends a duplicate entry.
        string = string + (com.taltevo.android.utils.Utils.isNullString(string) ? "" : ",") + UserInfoCache.getUid();
        mmkv.encode(KEY_WORKBENCH_MAINTAB_HINT_SHOW, string);
    }

    public static boolean isWorkbenchMainTabHintShow() {
        String string = mmkv.decodeString(KEY_WORKBENCH_MAINTAB_HINT_SHOW, "");
        List<String> list = new ArrayList<>();
        // An empty or absent value leaves the list empty, so the result is false.
        if (!com.taltevo.android.utils.Utils.isNullString(string)) {
            String[] array = string.split(",");
            list = Arrays.asList(array);
        }

        boolean result = false;
        for (String str : list) {
            // Whole tokens are compared, so uid 3 does not match a stored "34".
            if (str != null && str.equals(String.valueOf(UserInfoCache.getUid()))) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static void saveWorkbenchShowed(boolean isSuccess) {
        mmkv.encode(KEY_WORKBENCH_SHOWED, isSuccess);
    }

    public static boolean isWorkbenchShowed() {
        // Returns false until saveWorkbenchShowed records a value.
        return mmkv.decodeBool(KEY_WORKBENCH_SHOWED, false);
    }
}
