/*
 * Builds a left-aligned launchpad title bar from a TitleModel. It inflates the layout and fills
 * the icon, title and subtitle. It then shows or hides the accent bar, icon, subtitle and "view
 * more" link according to the title style code and the more flag. The title size code picks one of
 * three dimension resources, and a tap on "view more" is forwarded to the listener held by
 * BaseTitleView. All setup happens once, from the constructor, and later calls only change
 * colours.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title.style;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.portal.TitleStyle;

public class LeftStyleTtitleView extends BaseTitleView {
    private ImageView mIvLeft;
    private NetworkImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvViewMore;

    /**
     * init must run after the base constructor because it reads mTitleModel and mLayoutInflater
     * and assigns mTitleView.
     */
    public LeftStyleTtitleView(TitleModel titleEntity, LayoutInflater layoutInflater) {
        super(titleEntity, layoutInflater);
        init();
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        // The text views stay null until init looks them up, so this check keeps an earlier colour
        // call from failing.
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
    }

    @Override
    public void setFooterTextColor(@ColorInt int color) {
        if (mTvViewMore != null) {
            mTvViewMore.setTextColor(color);
        }
    }

    private void init() {
        // The layout is inflated without a parent, so the resulting view is not attached to
        // anything here.
        mTitleView = mLayoutInflater.inflate(R.layout.launchpad_title_left_style, null, false);
        mIvLeft = (ImageView) mTitleView.findViewById(R.id.iv_left);
        // The accent bar is tinted with the theme colour at build time, whether or not the style
        // ends up showing it.
        TintUtils.tintViewBackground(mIvLeft, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));

        mIvIcon = (NetworkImageView) mTitleView.findViewById(R.id.iv_icon);
        RequestManager.applyPortrait(mIvIcon, R.drawable.uikit_default_icon, mTitleModel.iconUrl);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
        mTvTitle.setText(mTitleModel.title);
        mTvSubTitle = (TextView) mTitleView.findViewById(R.id.tv_sub_title);
        mTvSubTitle.setText(mTitleModel.subTitle);
        mTvViewMore = (TextView) mTitleView.findViewById(R.id.tv_view_more);

        TitleStyle titleStyle = TitleStyle.fromCode(mTitleModel.titleStyle);
        // The style chooses the leading element. LEFT_ONE shows the bar alone, LEFT_TWO shows the
        // network icon alone, and LEFT_FOUR shows the bar plus the subtitle. Any other style hides
        // the bar, icon and subtitle, leaving only the title text.
        switch (titleStyle) {
            case LEFT_ONE: {
                mIvLeft.setVisibility(View.VISIBLE);
                mIvIcon.setVisibility(View.GONE);
                mTvSubTitle.setVisibility(View.GONE);
            }
            break;
            case LEFT_TWO: {
                mIvLeft.setVisibility(View.GONE);
                mIvIcon.setVisibility(View.VISIBLE);
                mTvSubTitle.setVisibility(View.GONE);
            }
            break;
            case LEFT_FOUR: {
                mIvLeft.setVisibility(View.VISIBLE);
                mIvIcon.setVisibility(View.GONE);
                mTvSubTitle.setVisibility(View.VISIBLE);
            }
            break;
            default: {
                mIvLeft.setVisibility(View.GONE);
                mIvIcon.setVisibility(View.GONE);
                mTvSubTitle.setVisibility(View.GONE);
            }
            break;
        }

        // moreFlag alone controls the link, independently of the style branch above.
        mTvViewMore.setVisibility(mTitleModel.moreFlag ? View.VISIBLE : View.GONE);

        // 调整字体大小
        float fontSize = TaltevoApp.getResources().getDimensionPixelSize(R.dimen.launchpad_title_size_medium);
        // Codes 1, 2 and 3 map to small, medium and large. Any other value, such as 0, keeps the
        // medium default set above.
        switch (mTitleModel.titleSize) {
            case 1: {
                fontSize = TaltevoApp.getResources().getDimensionPixelSize(R.dimen.launchpad_title_size_small);
            }
            break;
            case 2: {
                fontSize = TaltevoApp.getResources().getDimensionPixelSize(R.dimen.launchpad_title_size_medium);
            }
            break;
            case 3: {
                fontSize = TaltevoApp.getResources().getDimensionPixelSize(R.dimen.launchpad_title_size_large);
            }
            break;
        }
        // getDimensionPixelSize already returns pixels, so the size is applied in px to avoid
        // scaling it a second time as sp.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        initListener();
    }

    private void initListener() {
        mTvViewMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The id check always passes here, because the listener is set only on
                // mTvViewMore. Nothing happens when no click listener has been registered.
                if (v.getId() == R.id.tv_view_more) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onViewMoreClicked();
                    }
                }
            }
        });
    }
}
