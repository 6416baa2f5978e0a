/*
 * Full-screen panel with two tabs, component order and appearance style, each shown as a child
 * fragment in a ViewPager2. The Done menu item first saves the appearance style through
 * WorkbenchHelper and posts WorkBenchAppearanceStyleUpdateEvent if the style changed, then calls
 * submitOrder. submitOrder closes the panel at once when the order is unchanged. Otherwise it
 * sends UpdateUserItemGroupOrdersRequest with the new origin-id order, and on success shows a
 * toast, posts RefreshLaunchpadLayoutEvent for the layout id and closes. The child fragment
 * references come from the pager adapter or, after state is restored, from the child fragment
 * manager.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event.RefreshLaunchpadLayoutEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.event.WorkBenchAppearanceStyleUpdateEvent;
import com.taltevo.android.rest.launchpad.UpdateUserItemGroupOrdersRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.zltablayout.OnTabSelectedListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserItemGroupOrdersCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LaunchPadLayoutManageFragment extends BasePanelFullFragment {

    /**
     * Argument keys read by this panel and by LaunchPadComponentSettingFragment, which receives
     * the same bundle.
     */
    public static final String KEY_LAYOUT_ID = "layoutId";
    public static final String KEY_LAUNCHPAD_TYPE = "launchpadType";

    private ZLTextTabLayout mTabLayout;
    private ViewPager2 mViewPager;

    private ManageFragmentPagerAdapter mAdapter;

    /**
     * These stay null until the pager creates or restores each page, so Done checks them before
     * use.
     */
    private LaunchPadComponentSettingFragment mLaunchPadComponentSettingFragment;
    private LaunchPadAppearanceSettingFragment mLaunchPadAppearanceSettingFragment;

    //  自定义首页布局 layoutId
    private Long mLayoutId;
    //  自定义首页布局 launchpadType
    private int mLaunchPadType = 0;

    /**
     * Passes the bundle as the panel arguments and gives this class's name, so the panel host can
     * create the fragment with those arguments.
     */
    public static BasePanelFullFragment.Builder newBuilder(Bundle bundle) {
        return new BasePanelFullFragment.Builder().setPanelArguments(bundle)
                .setPanelClassName(LaunchPadLayoutManageFragment.class.getName());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_launchpad_manage;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.menu_candy_button_done, null);
        return new PanelTitleView.Builder(getActivity())
                .setTitle("")
                .setNavigatorType(1)
                .setShowDivider(false)
                .addMenuItem(rightView, new MildClickListener() {
                    // If the appearance page was never created, its fragment is null and the style
                    // is left untouched. Otherwise the style is saved and the event posted only
                    // when it differs from the value WorkbenchHelper already stores.
                    @Override
                    public void onMildClick(View v) {

                        // 背景色
                        if (mLaunchPadAppearanceSettingFragment != null &&
                                mLaunchPadAppearanceSettingFragment.getAppearanceStyle() != WorkbenchHelper.getAppearanceStyle()) {
                            WorkbenchHelper.saveAppearanceStyle(mLaunchPadAppearanceSettingFragment.getAppearanceStyle());

                            // The post is wrapped so that an exception thrown while posting still
                            // lets submitOrder run.
                            try {
                                EventBus.getDefault().post(new WorkBenchAppearanceStyleUpdateEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 保存修改的排序
                        submitOrder();
                    }
                })
                .createTitleView();
    }

    @Override
    protected void initViews() {
        // Arguments are parsed first so that mLayoutId and mLaunchPadType are set before the
        // request or the refresh event needs them.
        parseArguments();

        mTabLayout = (ZLTextTabLayout) findViewById(R.id.zl_tablayout);
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
        mViewPager = (ViewPager2) findViewById(R.id.viewpager);

        //  tab items
        List<TabItem> tabItems = new ArrayList<>();

        // Tab ids and positions 0 and 1 match the adapter's page indices: 0 is component order and
        // 1 is appearance.
        TabItem tabItem = new TabItem();
        tabItem.setId(0);
        tabItem.setName(getStaticString(R.string.workbench_layout_component_setting));
        tabItem.setPosition(0);
        tabItems.add(tabItem);

        tabItem = new TabItem();
        tabItem.setId(1);
        tabItem.setName(getStaticString(R.string.workbench_layout_appearance_style_setting));
        tabItem.setPosition(1);
        tabItems.add(tabItem);


        //  bind tabItems
        mTabLayout.setTabItems(tabItems);
        mTabLayout.setupWithViewPager(mViewPager);

        //  adapter
        mAdapter = new ManageFragmentPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);

        // Pages restored from saved state are not created again, so pick them up here.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof LaunchPadComponentSettingFragment) {
                mLaunchPadComponentSettingFragment = (LaunchPadComponentSettingFragment) f;
            } else if (f instanceof LaunchPadAppearanceSettingFragment) {
                mLaunchPadAppearanceSettingFragment = (LaunchPadAppearanceSettingFragment) f;
            }
        }
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_LAYOUT_ID)) {
                mLayoutId = bundle.getLong(KEY_LAYOUT_ID);
            }
            if (bundle.containsKey(KEY_LAUNCHPAD_TYPE)) {
                mLaunchPadType = bundle.getInt(KEY_LAUNCHPAD_TYPE);
            }
        }
    }



    /**
     * Selecting a tab moves the pager to the same index; the other callbacks do nothing.
     */
    private OnTabSelectedListener mOnTabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
        }

        @Override
        public void onTabReselected(int position) {

        }

        @Override
        public void onTabUnselected(int position) {

        }

        @Override
        public void onDoubleTap(int position) {

        }
    };

    /**
     * Keeps references to the fragments it creates so the Done button can read their state. They
     * stay null until a page is created or restored.
     */
    private class ManageFragmentPagerAdapter extends FragmentStateAdapter {

        public ManageFragmentPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int i) {
            // Index 0 gives the component page and any other index gives the appearance page. Both
            // pages receive this panel's own arguments bundle, so they see the same layout id and
            // launchpad type.
            Fragment fragment;
            if (0 == i) {
                // 布局编排
                mLaunchPadComponentSettingFragment = new LaunchPadComponentSettingFragment();
                mLaunchPadComponentSettingFragment.setArguments(getArguments());
                fragment = mLaunchPadComponentSettingFragment;
            } else {
                mLaunchPadAppearanceSettingFragment = new LaunchPadAppearanceSettingFragment();
                mLaunchPadAppearanceSettingFragment.setArguments(getArguments());
                fragment = mLaunchPadAppearanceSettingFragment;
            }

            return fragment;
        }

        @Override
        public int getItemCount() {
            // Two pages, matching the two tab items built in initViews.
            return 2;
        }
    }

    @Override
    protected void show() {

    }

    @Override
    protected void hide() {

    }

    /**
     * Without the component fragment there is no order to compare, so the method returns and
     * leaves the panel open.
     */
    private void submitOrder() {
        if (mLaunchPadComponentSettingFragment == null) {
            return;
        }

        List<Long> groupOriginIdList = mLaunchPadComponentSettingFragment.getSelectedGroupOriginIds();
        // With no change in order, no request is sent and the panel simply closes.
        if (!mLaunchPadComponentSettingFragment.isComponentSortChange(groupOriginIdList)) {
            closeDialog();
            return;
        }

        UpdateUserItemGroupOrdersCommand cmd = new UpdateUserItemGroupOrdersCommand();
        // The request context comes from the launchpad type in the arguments, which is 0 when the
        // key is absent.
        cmd.setContext(ContextHelper.getAppContext(mLaunchPadType));
        cmd.setGroupOriginIds(groupOriginIdList);
        UpdateUserItemGroupOrdersRequest request = new UpdateUserItemGroupOrdersRequest(getContext(), cmd);
        request.setRestCallback(mRestCallback);
        executeRequest(request.call());
    }

    /**
     * The progress indicator is shown while the request is RUNNING and hidden when it reaches QUIT
     * or DONE.
     */
    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            ToastManager.show(getContext(), R.string.toast_save_success);

            // mLayoutId is null if the arguments carried no layout id, and it is posted as it is.
            EventBus.getDefault().post(new RefreshLaunchpadLayoutEvent(mLayoutId));
            closeDialog();
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    showProgress();
                    break;
                case QUIT:
                case DONE:
                    hideProgress();
                    break;
            }
        }

        @Override
        public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
            return false;
        }
    };
}
