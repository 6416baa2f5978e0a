/*
 * Base of every banner style: it holds the activity, inflater, banner config and title controller,
 * keeps its own list of banners, and leaves the layout and the redraw to subclasses. bindData
 * replaces the list and then calls onDataChanged, so a subclass reads mBannerDTOS there; taps go
 * through onBannerClick, which opens the banner's route.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner style. Every subclass keeps the constructor
 * (Activity, LayoutInflater, Banners, LaunchPadTitleViewController), which Banner looks up by
 * reflection.
 */
public abstract class BaseBannerView {
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected Banners mBanners;
    protected LaunchPadTitleViewController mLaunchPadTitleViewController;
    /**
     * Never null, so adapters in subclasses can index it without a check.
     */
    protected List<BannerDTO> mBannerDTOS = new ArrayList<>();

    public BaseBannerView(Activity activity, LayoutInflater layoutInflater, Banners banners, LaunchPadTitleViewController launchPadTitleViewController) {
        mActivity = activity;
        mLayoutInflater = layoutInflater;
        mBanners = banners;
        mLaunchPadTitleViewController = launchPadTitleViewController;
    }

    public abstract View getView();

    /**
     * Copies the entries into the owned list instead of keeping the caller's list, so later
     * changes to the argument don't reach the view; null clears all banners.
     */
    public void bindData(List<BannerDTO> bannerDTOS) {
        mBannerDTOS.clear();
        if (bannerDTOS != null) {
            mBannerDTOS.addAll(bannerDTOS);
        }
        onDataChanged();
    }

    protected abstract void onDataChanged();

    /** Opens the route of a tapped banner; a banner without one does nothing. */
    protected void onBannerClick(BannerDTO bannerDTO) {
        // A null banner, or one whose router is empty, is ignored.
        if (bannerDTO != null && !Utils.isNullString(bannerDTO.getRouter())) {
            Router.open(mActivity, bannerDTO.getRouter());
        }
    }
}
