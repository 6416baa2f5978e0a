/*
 * Supplies the pager pages of the tab-style home page, one per launchpad app, in list order. Each
 * page is the fragment the app's route resolves to through Router. update() swaps in a new app
 * list, and because getItemPosition reports every page as gone, all pages are rebuilt from getItem
 * afterwards.
 */
package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per app of the tab-style home page: the fragment its route resolves to (an error page
 * when it resolves to none).
 */
public class AssociationIndexAdapter extends FragmentStatePagerAdapter {
    private FragmentActivity mActivity;
    private final List<LaunchPadApp> mApps = new ArrayList<>();

    public AssociationIndexAdapter(FragmentActivity activity, FragmentManager fm, List<LaunchPadApp> apps) {
        // Only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mActivity = activity;
        if (apps != null) {
            mApps.addAll(apps);
        }
    }

    public void update(FragmentManager fm, List<LaunchPadApp> apps) {
        mApps.clear();
        if (apps != null) {
            mApps.addAll(apps);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LaunchPadApp app = mApps.get(position);
        Fragment fragment = null;
        // A null app, a missing route, a route that throws while resolving or one that resolves to
        // nothing all show RouterErrorFragment, so getItem never returns null.
        if (app != null && !Utils.isNullString(app.getRouter())) {
            try {
                fragment = Router.resolveFragment(Uri.parse(app.getRouter()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment == null ? new RouterErrorFragment() : fragment;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces notifyDataSetChanged to drop and rebuild every page, even one whose app didn't
        // change.
        return POSITION_NONE;
    }
}
