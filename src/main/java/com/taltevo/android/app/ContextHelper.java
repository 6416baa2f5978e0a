/*
 * Builds the AppContext that tells server calls which organization, community or family the user
 * is acting in, choosing the source by a launchpad type kept in an MMKV store, and turns it into
 * URL query text or URL-safe Base64. The stored type picks one branch of getAppContext, and
 * getAppContextUrlParams and base64SafeUrlEncode both start from that result. The class needs the
 * application context and MMKV to be ready before it is first touched, because its static block
 * reads old shared preferences into the store. It also checks whether the app's namespace is
 * listed as a standard one.
 */
package com.taltevo.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;
import com.tencent.mmkv.MMKV;

import java.nio.charset.Charset;

public class ContextHelper {

    /**
     * Created when the class loads, so MMKV.initialize in TaltevoApp.onCreate has to run before
     * anything uses this class.
     */
    private static MMKV mmkv = MMKV.mmkvWithID("context");
    private static final String KEY_CURRENT_LAUNCHPAD_TYPE = "key_current_launchpad_type";

    static {
        // migrate the old shared preferences into MMKV, then clear them
        SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_context", Context.MODE_PRIVATE);
        // The old preferences are cleared after the import, so later loads import nothing and
        // cannot overwrite values written into MMKV since then.
        mmkv.importFromSharedPreferences(sharedPreferences);
        sharedPreferences.edit().clear().apply();
    }

    public static AppContext getAppContext() {
        int type = getCurrentLaunchpadType();

        return getAppContext(type);
    }

    /**
     * Type 0 uses the workbench organization, 1 the community, 2 the current address, and 3 the
     * vendor community. Any other value returns an empty AppContext. Exceptions in branches 2 and
     * 3 are printed and swallowed, so the caller may get a partly filled context.
     */
    public static AppContext getAppContext(int type) {
        AppContext appContext = new AppContext();
        switch (type) {
            case 0:
                appContext.setOrganizationId(WorkbenchHelper.getOrgId());
                break;
            case 1: {
                appContext.setCommunityId(CommunityHelper.getCommunityId());
                break;
            }
            case 2: {
                try {
                    AddressModel addressModel = AddressHelper.getCurrent();
                    if(addressModel != null){
                        AddressUserDTO user = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
                        // A family or organization id is set only for an ACTIVE member whose
                        // address JSON has a type. Other user types match no case and add no id.
                        if(user != null && user.getType() != null && addressModel.getStatus() == GroupMemberStatus.ACTIVE.getCode()){
                            switch (AddressUserType.fromCode(user.getType())){
                                case FAMILY:
                                    appContext.setFamilyId(addressModel.getId());
                                    break;
                                case ORGANIZATION:
                                    appContext.setOrganizationId(addressModel.getId());
                                    break;
                            }
                        }
                        // The community id is added whatever the member status is, as long as one
                        // is known.
                        if (CommunityHelper.getCommunityId() != null) {
                            appContext.setCommunityId(CommunityHelper.getCommunityId());
                        }
                    }else{
                        appContext.setCommunityId(CommunityHelper.getCommunityId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    appContext.setCommunityId(RongJiangUserInfoHelper.getERongJiangCommunityId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return appContext;
    }

    /**
     * Joins the ids that are not null with "&". For example, community 5 and family 9 give
     * "communityId=5&familyId=9". With no ids the result is an empty string.
     */
    public static String getAppContextUrlParams() {
        AppContext appContext = getAppContext();
        String params = "";
        if (appContext != null) {
            if (appContext.getCommunityId() != null) {
                params += "communityId=" + appContext.getCommunityId();
            }
            if (appContext.getFamilyId() != null) {
                params += ((Utils.isNullString(params) ? "" : "&") + "familyId=" + appContext.getFamilyId());
            }
            if (appContext.getOrganizationId() != null) {
                params += ((Utils.isNullString(params) ? "" : "&") + "organizationId=" + appContext.getOrganizationId());
            }
        }

        return params;
    }

    public static void setCurrentLaunchpadType(int launchPadType) {
        mmkv.encode(KEY_CURRENT_LAUNCHPAD_TYPE, launchPadType);
    }

    public static int getCurrentLaunchpadType() {
        // Defaults to 0 when nothing is stored, which selects the organization branch.
        return mmkv.decodeInt(KEY_CURRENT_LAUNCHPAD_TYPE, 0);
    }

    /**
     * Gives standard Base64 with no line breaks, then swaps "/" and "+" for "_" and "-" and drops
     * the "=" padding. For example, "a" becomes "YQ==" and then "YQ". A null argument throws when
     * getBytes is called.
     */
    public static String base64SafeUrlEncode(String utf8String) {
        byte[] bytes_utf8 = Base64.encode(utf8String.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
        String string_utf8 = new String(bytes_utf8, Charset.forName("utf-8"));
        return string_utf8.replace("/", "_").replace("+", "-").replace("=", "");
    }

    /**
     * A null context gives an empty string. Otherwise the context's JSON is encoded.
     */
    public static String base64SafeUrlEncode(AppContext context) {
        if (context == null) {
            return "";
        }
        String string = GsonHelper.toJson(context);
        return base64SafeUrlEncode(string);
    }

    /**
     * The namespaces treated as standard. There is one entry at present.
     */
    private static final int[] STANDARD_NAMESPACE = new int[]{
            2,
    };
    public static boolean isStandardApp() {
        for (int namespace: STANDARD_NAMESPACE) {
            if (namespace == TaltevoApp.getBaseConfig().getNamespace()) {
                return true;
            }
        }
        return false;
    }

}
