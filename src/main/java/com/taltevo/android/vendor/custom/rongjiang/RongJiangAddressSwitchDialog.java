/*
 * Offers a list dialog of the projects cached in RongJiangUserInfoCache. Picking one stores it as
 * the current identity and then sets its project id as the current community. getAddressTitle
 * reads the same current identity, so the launchpad title follows the choice.
 */
package com.taltevo.android.vendor.custom.rongjiang;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltevo.android.cache.RongJiangUserInfoCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoHelper;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoModel;

import java.util.List;

/**
 * Lets the user switch between the projects they are authenticated for; the chosen project
 * becomes the current community.
 */
public class RongJiangAddressSwitchDialog {
    private final Fragment mFragment;

    public RongJiangAddressSwitchDialog(Fragment fragment) {
        mFragment = fragment;
    }

    /** The title of the launchpad: the current project's name, else the community's. */
    public static String getAddressTitle(Context context) {
        RongJiangUserInfoModel current = RongJiangUserInfoHelper.getCurrent();
        if (current != null && !Utils.isNullString(current.getProjectName())) {
            return current.getProjectName();
        }
        return CommunityHelper.getCommunityName();
    }

    public void show() {
        final Context context = mFragment.getContext();
        // A fragment that is not attached has no context, so nothing is shown; an empty or null
        // cache likewise shows no dialog.
        if (context == null) {
            return;
        }
        final List<RongJiangUserInfoModel> projects = RongJiangUserInfoCache.getAll(context);
        if (projects == null || projects.isEmpty()) {
            return;
        }
        String[] names = new String[projects.size()];
        // The names keep cache order, so the index the dialog reports points straight back to the
        // same entry in projects.
        for (int i = 0; i < projects.size(); i++) {
            names[i] = projects.get(i).getProjectName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    RongJiangUserInfoModel chosen = projects.get(which);
                    RongJiangUserInfoHelper.setCurrent(chosen);
                    CommunityHelper.setCurrent(chosen.getProjectId());
                })
                .show();
    }
}
