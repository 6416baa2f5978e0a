/*
 * Inflates the centred title layout in the constructor and sets the text, size and "view more"
 * visibility from the model. Taps on "view more" go to the listener that was set, if any. The
 * colour setters change the two labels directly.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title.style;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Style "2": the title centred, with an optional "view more" label.
 */
public class MiddleStyleTitleView extends BaseTitleView {
    private TextView mTvTitle;
    private TextView mTvViewMore;

    public MiddleStyleTitleView(TitleModel titleModel, LayoutInflater layoutInflater) {
        super(titleModel, layoutInflater);
        // With no parent, the layout's root layout_ attributes are not applied until the caller
        // adds the view to a container.
        mTitleView = mLayoutInflater.inflate(R.layout.launchpad_title_middle_style, null, false);
        mTvTitle = mTitleView.findViewById(R.id.tv_title);
        mTvTitle.setText(mTitleModel.title);
        mTvViewMore = mTitleView.findViewById(R.id.tv_view_more);
        mTvViewMore.setVisibility(mTitleModel.moreFlag ? View.VISIBLE : View.GONE);
        // Sizes 1 and 3 pick small and large. Everything else, including a missing size of 0,
        // falls back to medium.
        int size = R.dimen.launchpad_title_size_medium;
        if (mTitleModel.titleSize == 1) {
            size = R.dimen.launchpad_title_size_small;
        } else if (mTitleModel.titleSize == 3) {
            size = R.dimen.launchpad_title_size_large;
        }
        // The dimension is already in pixels, so it is set as pixels. Any other unit would scale
        // the value a second time.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TaltevoApp.getResources().getDimensionPixelSize(size));
        mTvViewMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps before a listener is set are dropped.
                if (mOnClickListener != null) {
                    mOnClickListener.onViewMoreClicked();
                }
            }
        });
    }

    @Override
    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    @Override
    public void setFooterTextColor(int color) {
        mTvViewMore.setTextColor(color);
    }
}
