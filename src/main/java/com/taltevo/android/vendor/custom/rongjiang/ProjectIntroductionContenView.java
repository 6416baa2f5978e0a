/*
 * A launchpad card that shows the current Rongjiang project's name, read from
 * RongJiangUserInfoHelper on each refresh; a click opens the route passed in the card's extras.
 * getView() inflates the view once and caches it. refresh() calls getView() first so the name
 * TextView exists before it is set, then tells the card listener the view is shown.
 */
package com.taltevo.android.vendor.custom.rongjiang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.CardExtensionViewMapping;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.BaseContentView;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoHelper;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoModel;

/**
 * The card of the project introduction (card route community-intro/index): the current project's
 * name; tapping the card opens the introduction (the card's route).
 */
public class ProjectIntroductionContenView extends BaseContentView {
    private View mView;
    private TextView mTvName;

    public ProjectIntroductionContenView(Context context, Bundle extras, LayoutInflater inflater) {
        super(context, extras, inflater);
    }

    @Override
    public View getView() {
        // Built only on the first call; later calls return the same view, so the click listener is
        // attached only once.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.card_project_introduction, null, false);
            mTvName = mView.findViewById(R.id.tv_name);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The route is read at click time, so a missing or empty route makes the click
                    // do nothing.
                    String router = mExtras.getString(CardExtensionViewMapping.ROUTER);
                    if (!Utils.isNullString(router)) {
                        Router.open(mContext, router);
                    }
                }
            });
        }
        return mView;
    }

    @Override
    public void refresh() {
        getView();
        RongJiangUserInfoModel current = RongJiangUserInfoHelper.getCurrent();
        // With no current identity the name is cleared rather than left showing the previous text.
        mTvName.setText(current == null ? "" : current.getProjectName());
        mOnContentViewListener.onViewShowed();
    }

    @Override
    public void destroy() {
    }
}
