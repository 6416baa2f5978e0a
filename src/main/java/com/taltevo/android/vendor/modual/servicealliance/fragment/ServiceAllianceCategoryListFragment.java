/*
 * Adds only a launcher. actionActivity opens this subclass through FragmentLaunch with the grid's
 * arguments, so loading, listing and tap handling all come from ServiceAllianceGridFragment.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import com.taltevo.android.base.FragmentLaunch;

/**
 * Service-alliance display type "typelist": shows the entries of the category like the grid.
 */
public class ServiceAllianceCategoryListFragment extends ServiceAllianceGridFragment {

    public static void actionActivity(Context context, String title, long type, long parentId) {
        FragmentLaunch.launch(context, ServiceAllianceCategoryListFragment.class.getName(), buildArguments(title, type, parentId));
    }
}
