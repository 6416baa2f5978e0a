/*
 * A launchpad fragment for one community, built on the toolbar-animation launchpad base. It reads
 * a layout id or name from its arguments, keeps a snapshot of the current community and shows that
 * community's name as the toolbar title. Tapping the title passes an access check and then opens
 * the community switcher; the picked community is published through CommunityHelper.setCurrent.
 * onCommunityChanged then reloads the layout only when the community id really differs.
 * onContentDirty refreshes the snapshot from CommunityCache, and an event-bus subscriber turns
 * pull-to-refresh on or off for the matching layout.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandardCommunityLaunchpadFragment extends BaseToolbarAnimationLaunchpadFragment {

    /**
     * Layout id from the arguments. When it is null or 0, the layout helper is set up by
     * mLayoutName instead.
     */
    private Long mLayoutId;
    private String mLayoutName;

    /**
     * Snapshot of the current community. onCommunityChanged compares it with
     * CommunityHelper.getCurrent() to tell whether the community really changed.
     */
    private CommunityModel mCurrentCommunity;

    /**
     * Runs on the main thread. An event is applied only when its layoutId equals the helper's
     * layout id. The ids are compared with longValue because == on two Long objects tests
     * identity. mRefreshEnable stores the same state as the widget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        Long layoutId = mLaunchPadLayoutViewHelper.getLayoutId();
        if (event != null && event.layoutId != null && layoutId != null && event.layoutId.longValue() == layoutId.longValue()) {
            if (mSwipeRefreshLayout != null){
                mSwipeRefreshLayout.setEnabled(event.refreshEnable);
                mRefreshEnable = event.refreshEnable;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The alert item from the inherited toolbar menu is hidden on this launchpad.
        MenuItem item = mScrollalbeToolbar.getMenu().findItem(R.id.menu_alert);
        item.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one onClickTitle passes to CommunitySwitchActivity, and the pick
        // comes back as the "community" Serializable extra. Only the shared current community is
        // set here; the field and the title follow through onCommunityChanged.
        switch (requestCode){
            case 0:
                if (resultCode == Activity.RESULT_OK){
                    CommunityModel community = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrent(community);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 when "layoutId" is absent, and initLaunchPadLayoutViewHelper
            // treats 0 as having no id.
            mLayoutId = bundle.getLong("layoutId");
            mLayoutName = bundle.getString("layoutName", "");
        }
        mCurrentCommunity = CommunityHelper.getCurrent();
    }

    @Override
    protected int getLaunchpadType() {
        // Launchpad type passed into the layout helper's init.
        return 1;
    }

    @Override
    protected void initTitle() {
        if (mTvTitle != null && mCurrentCommunity != null) {
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }

    @Override
    protected void onClickTitle() {
        // The switcher opens and the click is logged only when the AUTH access check passes.
        if (AccessController.verify(getContext(), Access.AUTH)) {
            CommunitySwitchActivity.actionActivityForResult(this, 0);
            StatisticsUtils.logNavigationClick("地址认证");
        }
    }

    @Override
    protected void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper, ObservableNestedScrollView scrollView) {
        if (launchPadLayoutViewHelper != null) {
            launchPadLayoutViewHelper.setLayoutInflater(getLayoutInflater());
            // Example: arguments without "layoutId" give mLayoutId = 0, so the layout is resolved
            // by mLayoutName, which is "" when "layoutName" is also missing.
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
    public void onContentDirty(Uri uri) {
        super.onContentDirty(uri);
        // Re-reads the community by its id. When the cache has it, the newer copy replaces the
        // snapshot, is published as current and its name goes into the title.
        if (mCurrentCommunity != null && mCurrentCommunity.getId() != null) {
            CommunityModel communityModel = CommunityCache.getCommunityModelById(getContext(), mCurrentCommunity.getId());
            if (communityModel != null) {
                mCurrentCommunity = communityModel;
                CommunityHelper.setCurrent(mCurrentCommunity);
                mTvTitle.setText(mCurrentCommunity.getName());
            }
        }
    }

    @Override
    public void onCommunityChanged() {
        // The work runs later as a message posted to mHandler, not inside this callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommunityModel currentCommunity = CommunityHelper.getCurrent();
                // A missing community or id counts as 0 on both sides. For example, a new id 12
                // against a stored 7 calls update(), while 12 against 12 does not. A null snapshot
                // never triggers update().
                long id = currentCommunity != null && currentCommunity.getId() != null ? currentCommunity.getId() : 0;
                if (mCurrentCommunity != null
                        && id != (mCurrentCommunity.getId() != null ? mCurrentCommunity.getId() : 0)
                        && mLaunchPadLayoutViewHelper != null){
                    mLaunchPadLayoutViewHelper.update();
                }

                mCurrentCommunity = CommunityHelper.getCurrent();
                // The title width is reset to WRAP_CONTENT before the new name is set, so the
                // width follows the new text.
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
                layoutParams.width = Toolbar.LayoutParams.WRAP_CONTENT;
                mTvTitle.setLayoutParams(layoutParams);
                mTvTitle.setText(mCurrentCommunity == null ? "" : mCurrentCommunity.getName());
            }
        });
    }
}
