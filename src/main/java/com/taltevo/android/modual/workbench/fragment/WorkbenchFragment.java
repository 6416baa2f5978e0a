/*
 * Shows the current organization's launchpad layout under a title with the organization's name.
 * initData reads the layout id or name from the arguments. initLaunchPadLayoutViewHelper starts
 * the helper with the id when one is set, and with the name otherwise. Bus events and organization
 * changes then refresh the helper, and the appearance style event also applies the new style
 * first. This fragment also listens for organization changes from WorkbenchHelper between onCreate
 * and onDestroy.
 */
package com.taltevo.android.modual.workbench.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.events.oa.UnReadEnterpriseNoticeUpdateEvent;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event.RefreshLaunchpadLayoutEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.event.WorkBenchAppearanceStyleUpdateEvent;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.vendor.main.fragment.container.BaseToolbarAnimationLaunchpadFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The work platform tab (launchpad type 0): the launchpad layout of the current organization,
 * titled with the organization's name.
 */
public class WorkbenchFragment extends BaseToolbarAnimationLaunchpadFragment implements WorkbenchHelper.OnOrganizationChangedListener {

    /**
     * This is 0 when the arguments carry no id, because Bundle.getLong returns 0 for a missing
     * key.
     */
    private Long mLayoutId;
    private String mLayoutName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        Long layoutId = mLaunchPadLayoutViewHelper == null ? null : mLaunchPadLayoutViewHelper.getLayoutId();
        // The ids are compared as long values, because == on two Long objects compares the
        // objects, not the numbers. Events for other layouts are ignored.
        if (event != null && event.layoutId != null && layoutId != null && event.layoutId.longValue() == layoutId.longValue()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(event.refreshEnable);
                // mRefreshEnable is kept in step only when the swipe layout exists.
                mRefreshEnable = event.refreshEnable;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEnterpriseNoticeUpdateEvent(UnReadEnterpriseNoticeUpdateEvent event) {
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLaunchpadLayoutEvent(RefreshLaunchpadLayoutEvent event) {
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkBenchAppearanceStyleUpdateEvent(WorkBenchAppearanceStyleUpdateEvent event) {
        if (mLaunchPadLayoutViewHelper != null) {
            // The style must be set before update so that the refreshed layout draws in the new
            // style.
            mLaunchPadLayoutViewHelper.setAppearanceStyle(WorkbenchHelper.getAppearanceStyle());
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is removed in onDestroy, so the listener stays registered for the whole
        // fragment lifetime, not just while the view exists.
        WorkbenchHelper.addOrganizationListener(this);
    }

    @Override
    public void onDestroy() {
        WorkbenchHelper.removeOrganizationListener(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        MenuItem item = mScrollalbeToolbar.getMenu().findItem(R.id.menu_alert);
        if (item != null) {
            // The alert entry that the base toolbar menu may hold is hidden on this tab.
            item.setVisible(false);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, both fields stay null, and the helper is then started with a null
            // name.
            mLayoutId = bundle.getLong("layoutId");
            mLayoutName = bundle.getString("layoutName", "");
        }
    }

    @Override
    protected int getLaunchpadType() {
        return 0;
    }

    @Override
    protected void initTitle() {
        if (mTvTitle != null) {
            // The title is the company name from WorkbenchHelper, not mLayoutName, and it is set
            // again on each organization change.
            mTvTitle.setText(WorkbenchHelper.getCompanyName());
        }
    }

    @Override
    protected void onClickTitle() {
    }

    @Override
    protected void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper, ObservableNestedScrollView scrollView) {
        if (launchPadLayoutViewHelper != null) {
            launchPadLayoutViewHelper.setLayoutInflater(getLayoutInflater());
            // For example, arguments with layoutId 15 load layout 15. A missing id reads as 0 and
            // falls back to the layout name.
            if (mLayoutId != null && mLayoutId != 0) {
                launchPadLayoutViewHelper.init(getActivity(), scrollView, getLaunchpadType(), mLayoutId, mRequestHandler, this);
            } else {
                launchPadLayoutViewHelper.init(getActivity(), scrollView, getLaunchpadType(), mLayoutName, mRequestHandler, this);
            }
        }
    }

    @Override
    public void onAddressChanged() {
    }

    @Override
    public void onCommunityChanged() {
    }

    @Override
    public void onOrganizationChanged() {
        // The refresh runs through mHandler instead of inside the listener call. It updates the
        // title first, then the layout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initTitle();
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Override
    public void onContentDirty(Uri uri) {
        super.onContentDirty(uri);
    }
}
