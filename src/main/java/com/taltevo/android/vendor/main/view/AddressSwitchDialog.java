/*
 * Works out, from the current community and the current address, what the launchpads show as the
 * address title and membership status. Both methods are static and read the helpers' current
 * values on every call, so nothing is cached.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;

/**
 * The current address as the launchpads' titles show it.
 */
public class AddressSwitchDialog {

    /**
     * The current community's name (its alias when set); otherwise the current address's name;
     * otherwise a prompt to choose one.
     */
    public static String getAddressTitle(Context context) {
        CommunityModel community = CommunityHelper.getCurrent();
        if (community != null) {
            // An alias that is empty counts as unset. If the alias and the name are both empty,
            // the community is passed over and the address is tried next.
            String name = TextUtils.isEmpty(community.getAliasName()) ? community.getName() : community.getAliasName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        AddressModel address = AddressHelper.getCurrent();
        if (address != null && !TextUtils.isEmpty(address.getDisplayName())) {
            return address.getDisplayName();
        }
        return context.getString(R.string.address_choose_mainscreen);
    }

    /** The membership status of the current address (GroupMemberStatus code); null with none. */
    public static Byte getAddressStatus() {
        // Returns null only when there is no current address; otherwise the status is narrowed to
        // a byte.
        AddressModel address = AddressHelper.getCurrent();
        return address == null ? null : (byte) address.getStatus();
    }
}
