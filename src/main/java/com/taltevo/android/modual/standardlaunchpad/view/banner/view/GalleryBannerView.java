/*
 * Reuses the default pager and only changes its shape: with side padding and clipToPadding off,
 * the neighbouring pages draw into the padding, and half the padding is used as the gap between
 * pages.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.view.LayoutInflater;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

/**
 * Style "Shape": banners as cards with the neighbours showing at the sides.
 */
public class GalleryBannerView extends DefaultBannerView {

    public GalleryBannerView(Activity activity, LayoutInflater layoutInflater, Banners banners, LaunchPadTitleViewController launchPadTitleViewController) {
        super(activity, layoutInflater, banners, launchPadTitleViewController);
        mViewPager.setClipToPadding(false);
        // Example: a padding of 40 px gives 40 px peeks on each side and a 20 px page margin; an
        // odd value rounds the margin down.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.launchpad_banner_gallery_padding);
        mViewPager.setPadding(padding, 0, padding, 0);
        mViewPager.setPageMargin(padding / 2);
    }
}
