/*
 * Adds only a launcher. actionActivity opens this subclass through FragmentLaunch with the grid's
 * arguments, so loading, listing and tap handling come from ServiceAllianceGridFragment.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import com.taltevo.android.base.FragmentLaunch;

/**
 * Service-alliance display type "tab": shows the entries of the category like the grid.
 */
public class ServiceAllianceTabFragment extends ServiceAllianceGridFragment {

    public static void actionActivity(Context context, String title, long type, long parentId) {
        FragmentLaunch.launch(context, ServiceAllianceTabFragment.class.getName(), buildArguments(title, type, parentId));
    }
}
