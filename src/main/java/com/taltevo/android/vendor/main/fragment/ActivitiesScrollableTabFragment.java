/*
 * Reads its settings when the view is created, then asks the server for the child categories of
 * the configured category. The pager is built only once the answer or an error arrives. Each page
 * is an ActivitiesFragment given the shared action data and its category; with zero categories
 * there is one page with no category. The tab strip shows only with two or more categories. Other
 * screens open it through actionActivity with a title and a JSON param.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities (route activity/index) with a scrollable tab per activity category of the given
 * parent category; each tab is an activity list (ActivitiesFragment) of that category. Without
 * categories it is one list. The settings come as JSON ("param", ActivityActionData) or as the
 * route's parameters (scope, publishPrivilege, livePrivilege, listStyle, style, categoryId).
 */
public class ActivitiesScrollableTabFragment extends BaseFragment implements RestCallback {

    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_PARAM = "param";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ActivityActionData mActionData;
    /**
     * Filled only from the category response and cleared on every reply, so a repeated reply never
     * appends a second copy.
     */
    private final List<ActivityCategoryDTO> mCategories = new ArrayList<>();

    public static void actionActivity(Context context, String displayName, String param) {
        Bundle args = new Bundle();
        args.putString(KEY_DISPLAY_NAME, displayName);
        args.putString(KEY_PARAM, param);
        // Both keys are read back in parseArguments; an empty param makes it fall back to the
        // route-parameter keys.
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities_scrollable_tab_mainscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_activities);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_activities);
        // Arguments must be parsed before listing, since the request reads the category id from
        // mActionData.
        parseArguments();
        listCategories();
    }

    private void parseArguments() {
        // Missing arguments behave like an empty bundle, which gives all the defaults below.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String title = args.getString(KEY_DISPLAY_NAME);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String param = args.getString(KEY_PARAM);
        if (!TextUtils.isEmpty(param)) {
            // If this yields null, the per-key settings below are used instead.
            mActionData = GsonHelper.fromJson(param, ActivityActionData.class);
        }
        if (mActionData == null) {
            // Absent keys read as 0, so a route without parameters lists under category id 0 with
            // every flag 0. The int values are narrowed to byte.
            mActionData = new ActivityActionData();
            mActionData.setScope((byte) args.getInt("scope"));
            mActionData.setPublishPrivilege((byte) args.getInt("publishPrivilege"));
            mActionData.setLivePrivilege((byte) args.getInt("livePrivilege"));
            mActionData.setListStyle((byte) args.getInt("listStyle"));
            mActionData.setStyle((byte) args.getInt("style"));
            mActionData.setCategoryId(args.getLong("categoryId"));
        }
    }

    private void listCategories() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        // Categories are requested within the app config's namespace.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCategoryId(mActionData.getCategoryId());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getContext(), cmd);
        request.setRestCallback(this);
        // The reply comes back through the callbacks below; until then no adapter is set and the
        // pager stays empty.
        executeRequest(request.call());
    }

    private void showPages() {
        // The reply may arrive after the fragment was detached, and getChildFragmentManager needs
        // it attached.
        if (!isAdded()) {
            return;
        }
        mTabLayout.setVisibility(mCategories.size() > 1 ? View.VISIBLE : View.GONE);
        // A new adapter on each call replaces any earlier pages; only the page on screen is
        // resumed.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // With no categories the only position is 0, and that page gets a null category.
                return ActivitiesFragment.newInstance(mActionData, mCategories.isEmpty() ? null : mCategories.get(position));
            }

            @Override
            public int getCount() {
                // There is always at least one page, so an empty or failed category list still
                // shows a list.
                return Math.max(1, mCategories.size());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // No title when there are no categories; the tab strip is hidden in that case
                // anyway.
                return mCategories.isEmpty() ? null : mCategories.get(position).getName();
            }
        });
        // Builds the tabs from the page titles, so it must come after setAdapter to see the new
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mCategories.clear();
        // This callback is registered only on the category request, so the response has that type.
        ListActivityCategoryRestResponse restResponse = (ListActivityCategoryRestResponse) response;
        // A missing body or list counts as zero categories.
        if (restResponse.getResponse() != null && restResponse.getResponse().getActivityCategoryList() != null) {
            mCategories.addAll(restResponse.getResponse().getActivityCategoryList());
        }
        showPages();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Without the categories the page is one list of all activities.
        mCategories.clear();
        showPages();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
