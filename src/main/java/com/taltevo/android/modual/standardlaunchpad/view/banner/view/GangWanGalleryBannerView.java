/*
 * Adds a page listener to the pager set up by its parent. On each page change, and after each data
 * change, it reads the centre pixel of the shown page's bitmap and posts that colour with the
 * banner view's height. The shown page is found through findViewWithTag, using its position as the
 * tag.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

import org.greenrobot.eventbus.EventBus;

/**
 * Style "Shape" for namespace 999922: the gallery banner that also tells the launchpad the main
 * colour of the banner on show and its height ({@link BannerEvent}), so the page header can match.
 */
public class GangWanGalleryBannerView extends GalleryBannerView {

    public GangWanGalleryBannerView(Activity activity, LayoutInflater layoutInflater, Banners banners, LaunchPadTitleViewController launchPadTitleViewController) {
        super(activity, layoutInflater, banners, launchPadTitleViewController);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                postThemeColor(position);
            }
        });
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // Posted so the colour is read after the pager has laid out the rebuilt pages; read at
        // once, the tagged child may not exist yet.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                postThemeColor(mViewPager.getCurrentItem());
            }
        });
    }

    private void postThemeColor(int position) {
        View child = mViewPager.findViewWithTag(position);
        // A page that has not been built yet posts nothing.
        if (child == null) {
            return;
        }
        // Stays 0 when the page is not an ImageView or its image has no bitmap yet.
        int color = 0;
        if (child instanceof ImageView) {
            Drawable drawable = ((ImageView) child).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // For a 400×200 bitmap this samples the pixel at (200, 100).
                color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        // mView.getHeight() is 0 before the view's first layout.
        EventBus.getDefault().post(new BannerEvent(color, mView.getHeight()));
    }
}
