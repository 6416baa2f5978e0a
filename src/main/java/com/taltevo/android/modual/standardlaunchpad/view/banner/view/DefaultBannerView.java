/*
 * Inflates a layout holding a ViewPager in the constructor and feeds it from mBannerDTOS through
 * an anonymous PagerAdapter. Each page is a NetworkImageView that loads the banner's poster,
 * passes clicks to onBannerClick and is tagged with its position. onDataChanged only asks the
 * adapter to refresh, and getItemPosition then drops every page so all are rebuilt from the new
 * list.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

/**
 * Style "Default": full-width banners in a pager.
 */
public class DefaultBannerView extends BaseBannerView {
    protected View mView;
    protected ViewPager mViewPager;

    public DefaultBannerView(Activity activity, LayoutInflater layoutInflater, Banners banners, LaunchPadTitleViewController launchPadTitleViewController) {
        super(activity, layoutInflater, banners, launchPadTitleViewController);
        // getLayoutId is called from this constructor, so a subclass override runs before that
        // subclass's own fields are set.
        mView = mLayoutInflater.inflate(getLayoutId(), null, false);
        mViewPager = mView.findViewById(R.id.view_pager);
        // mAdapter is already set here, because field initializers run after the super call and
        // before this body.
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Subclasses may swap the layout, but it must still contain R.id.view_pager.
     */
    protected int getLayoutId() {
        return R.layout.launchpad_banner_default;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    protected void onDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The count follows mBannerDTOS directly, so the list may change only together with a
            // notifyDataSetChanged call.
            return mBannerDTOS.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BannerDTO dto = mBannerDTOS.get(position);
            NetworkImageView imageView = (NetworkImageView) mLayoutInflater.inflate(R.layout.launchpad_banner_item, container, false);
            RequestManager.applyPortrait(imageView, R.drawable.uikit_default_icon, dto.getPosterUrl());
            imageView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    onBannerClick(dto);
                }
            });
            // Tagged with its position: the pager's children are in the order pages were made, not the adapter's.
            imageView.setTag(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Each page's object is its view, so it is removed as is.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on each
            // notifyDataSetChanged, so a changed list never leaves stale images.
            return POSITION_NONE;
        }
    };
}
