package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * An icon tab: a small icon before the title; the icon is loaded from the normal or the selected icon URL as the tab is unselected or
 * selected.
 */
public class IconTextTabView extends BaseTabView {

    private final ImageView mImageView;
    private final TextView mTextView;
    private String mNormalIconUrl;
    private String mSelectedIconUrl;
    /**
     * False from construction, so the normal icon is shown until onSelected is called.
     */
    private boolean mSelected;

    public IconTextTabView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 20dp converted to pixels and truncated by the int cast; at a density of 2.0 this gives
        // 40px for both sides.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(mImageView, new LinearLayout.LayoutParams(size, size));
        mTextView = new TextView(context);
        mTextView.setMaxLines(1);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setGravity(Gravity.CENTER);
        layout.addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setTitle(String title) {
        mTextView.setText(title);
    }

    public void setNormalIconUrl(String normalIconUrl) {
        mNormalIconUrl = normalIconUrl;
        loadIcon();
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        mSelectedIconUrl = selectedIconUrl;
        loadIcon();
    }

    @Override
    public void onSelected() {
        mSelected = true;
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        loadIcon();
    }

    @Override
    public void onUnselected() {
        mSelected = false;
        mTextView.setTypeface(Typeface.DEFAULT);
        loadIcon();
    }

    private void loadIcon() {
        // The selected URL is used only while selected and non-empty, otherwise the normal one;
        // for example, a selected tab with an empty selected URL falls back to the normal URL.
        String url = mSelected && !TextUtils.isEmpty(mSelectedIconUrl) ? mSelectedIconUrl : mNormalIconUrl;
        if (TextUtils.isEmpty(url)) {
            // Clears any earlier image so a tab without a URL shows nothing rather than an old
            // icon.
            mImageView.setImageDrawable(null);
        } else {
            // Glide loads the URL asynchronously into mImageView.
            Glide.with(getContext()).load(url).into(mImageView);
        }
    }
}
