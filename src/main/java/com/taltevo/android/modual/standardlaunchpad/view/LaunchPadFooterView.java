/*
 * Builds the launch pad's footer: a card holding an edit label whose colors follow the appearance
 * style, shown only for launch pad type 0. The constructor sets style 2, newView inflates the
 * layout and applies that style, and bindView and updateData then set status 2. Tapping the label
 * opens a full-screen panel dialog hosting the layout management fragment, passing the current
 * launch pad type and, when set, the layout id.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.LaunchPadLayoutManageFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RequestHandler;

public class LaunchPadFooterView extends LaunchPadBaseView {

    private CardView mCardView;
    private TextView mTvEdit;

    public LaunchPadFooterView(FragmentActivity activity, LayoutInflater layoutInflater, Handler handler, RequestHandler requestHandler) {
        super(activity, layoutInflater, handler, requestHandler);
        // Set before newView runs, so the style update that newView triggers applies the style-2
        // colors and zero elevation from the start.
        mAppearanceStyle = 2;
    }

    @Override
    public View newView() {
        mView = mLayoutInflater.inflate(R.layout.launchpad_footer_view, null);
        mCardView = (CardView) mView.findViewById(R.id.cardview);
        mTvEdit = (TextView)mView.findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(mMildClickListener);
        // Runs only after both views are found; an earlier call would pass the null checks in
        // onAppearanceStyleUpdate and change nothing.
        onAppearanceStyleUpdate();
        return mView;
    }

    @Override
    public void bindView() {
        updateStatus(2);

        getView().setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // Any launch pad type other than 0 hides the footer with GONE, so it also takes no layout
        // space.
        getView().setVisibility(mLaunchPadType == 0 ? View.VISIBLE : View.GONE);

        setContentBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
    }

    @Override
    public void updateData() {
        super.updateData();
        // Reapplies status 2 after the base refresh, matching bindView.
        updateStatus(2);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            Bundle args = new Bundle();
            args.putInt("launchpadType", mLaunchPadType);

            // mLayoutId is a boxed Long, and putLong would fail unboxing a null, so the key is
            // left out entirely when no layout id is set.
            if (mLayoutId != null) {
                args.putLong("layoutId", mLayoutId);
            }

            new PanelFullDialog.Builder(mContext)
                    .setPanelBackgroundColor(ContextCompat.getColor(mContext, R.color.activity_bg))
                    .setPanelFragmentBuilder(LaunchPadLayoutManageFragment.newBuilder(args))
                    .setOnDialogStatusListener(new OnDialogStatusListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onShow() {
                        }
                    })
                    .show();
        }
    };

    @Override
    public void onAppearanceStyleUpdate() {
        // Styles other than 1 and 2 fall through, leaving the current colors and elevation
        // untouched.
        switch (mAppearanceStyle) {
            case 1:
                if (mCardView != null) {
                    mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    // The 0.5 dp elevation is converted to pixels for the current screen density.
                    mCardView.setElevation(DensityUtils.dp2px(mContext, 0.5f));
                }

                if (mTvEdit!=null)
                    mTvEdit.setTextColor(ContextCompat.getColor(mContext,R.color.sdk_color_008));

                break;
            case 2:
                if (mCardView != null) {
                    mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.sdk_color_148));
                    mCardView.setElevation(0f);
                }
                if (mTvEdit!=null)
                    mTvEdit.setTextColor(ContextCompat.getColor(mContext,R.color.sdk_color_052));
                break;
        }
    }
}
