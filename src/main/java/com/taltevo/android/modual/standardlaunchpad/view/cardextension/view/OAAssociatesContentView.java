package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.cache.OAAssociatesCardCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.rest.DashboardRequest;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.associates.activity.OAAssocaitesEditDynamicActivity;
import com.taltevo.android.oa.associates.activity.OAAssociatesMainActivity;
import com.taltevo.android.oa.base.utils.UnreadMsgUtils;
import com.taltevo.android.oa.base.view.MsgView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.message.rest.messaging.BadgeType;
import com.taltevo.officeauto.rest.enterprisemoment.DashboardCommand;
import com.taltevo.officeauto.rest.enterprisemoment.DashboardResponse;
import com.taltevo.officeauto.rest.officeauto.enterprisemoment.EnterprisemomentDashboardRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OAAssociatesContentView extends BaseContentView implements RestCallback {
    private View mView;
    private CardView mCardView;
    private TextView mTvTitle, mTvAddAssociates;
    private CircleImageView[] mCivAvators;
    private CircleImageView mCivAvator1, mCivAvator2, mCivAvator3;
    private MsgView mMsgView;
    private ImageView mIvArrow;

    private String mApiKey;
    private long mAppId;

    public OAAssociatesContentView(Context context, Bundle extras, LayoutInflater inflater){
        super(context, extras, inflater);

        // 设置背景色
        mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent);
        mTitleEnable = false;
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_cardextension_oa_assocaites, null);
        mCardView = mView.findViewById(R.id.cardview);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvAddAssociates = mView.findViewById(R.id.tv_add_associates);
        mCivAvator1 = (CircleImageView) mView.findViewById(R.id.civ_user_avator_1);
        mCivAvator2 = (CircleImageView) mView.findViewById(R.id.civ_user_avator_2);
        mCivAvator3 = (CircleImageView) mView.findViewById(R.id.civ_user_avator_3);
        mMsgView = (MsgView) mView.findViewById(R.id.msg_tip_num);
        mIvArrow = mView.findViewById(R.id.iv_arrow);
        tintDrawable();
        mCivAvators = new CircleImageView[3];
        mCivAvators[0] = mCivAvator1;
        mCivAvators[1] = mCivAvator2;
        mCivAvators[2] = mCivAvator3;
        mOnContentViewListener.onViewHided();
        parseArgument();
        initListener();
        initData();
        refresh();

        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return mView;
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {
        if(appearanceStyle!=1){
            // 其他
            mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            mIvArrow.setImageDrawable(TintUtils.tintDrawable(mIvArrow.getDrawable(),ContextCompat.getColor(mContext,R.color.white)));
            mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext,android.R.color.transparent));
            mCardView.setElevation(0);
        }else{
            // 经典
            mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.sdk_color_black_light));
            mIvArrow.setImageDrawable(TintUtils.tintDrawable(mIvArrow.getDrawable(),ContextCompat.getColor(mContext,R.color.sdk_color_106)));
            mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            mCardView.setElevation(DensityUtils.dp2px(mContext,0.5f));
        }
    }

    private void initData() {
        DashboardResponse response = OAAssociatesCardCache.query(mContext, mApiKey);
        if (response != null) {
            updateCardUI(response);
            mOnContentViewListener.onViewShowed();
        } else {
            mOnContentViewListener.onViewHided();
        }
    }

    private void tintDrawable() {
        Drawable associateNewDrawable = mContext.getResources().getDrawable(R.drawable.colleague_circle_workplatform_write_icon).mutate();
        TintUtils.tintDrawable(associateNewDrawable, ContextCompat.getColor(mContext, R.color.sdk_color_theme));
        associateNewDrawable.setBounds(0, 0, associateNewDrawable.getMinimumWidth(), associateNewDrawable.getMinimumHeight());
        mTvAddAssociates.setCompoundDrawables(associateNewDrawable, null, null, null);
        mTvAddAssociates.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 4));
    }

    private void parseArgument() {
        mApiKey = getApiKey();
        if (mExtras != null) {
            mAppId = mExtras.getLong("appId", mAppId);
        }
    }

    private void initListener() {
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                OAAssociatesMainActivity.actionActivity(mContext, WorkbenchHelper.getOrgId(), mAppId);
            }
        });
        mTvAddAssociates.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                OAAssocaitesEditDynamicActivity.actionActivity(mContext, WorkbenchHelper.getOrgId(), mAppId);
            }
        });
    }

    @Override
    public void refresh() {
        dashboardRequest();
    }

    private void dashboardRequest() {
        DashboardCommand cmd = new DashboardCommand();
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setAppId(mAppId);
        DashboardRequest request = new DashboardRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        RestRequestManager.cancelAll(this);
    }

    private String getApiKey() {
        DashboardCommand cmd = new DashboardCommand();
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setAppId(mAppId);
        DashboardRequest request = new DashboardRequest(mContext, cmd);
        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof EnterprisemomentDashboardRestResponse) {
            DashboardResponse r = ((EnterprisemomentDashboardRestResponse) response).getResponse();
            OAAssociatesCardCache.update(mContext, mApiKey, r);
            if (r != null) {
                updateCardUI(r);
                mOnContentViewListener.onViewShowed();
            } else {
                mOnContentViewListener.onViewHided();
            }
        }
        return true;
    }

    private void updateCardUI(DashboardResponse response) {
        if (response == null) {
            return;
        }

        List<String> avatarUrls = response.getAvatarUrls() == null ? new ArrayList<>() : response.getAvatarUrls();
        Integer badgeType = response.getBadgeType();
        String content = response.getContent() == null ? "" : response.getContent();
        Integer countNum = response.getCountNum() == null ? 0 : response.getCountNum();
        mTvTitle.setText(content);
        Collections.reverse(avatarUrls);

        // 未读消息数
        UnreadMsgUtils.show(mMsgView, 0);
        if (badgeType == null) {
            mMsgView.setVisibility(View.INVISIBLE);
        } else if (BadgeType.SPOT_TYPE.getCode().equals(badgeType)) {
            mMsgView.setVisibility(View.VISIBLE);
        } else if (BadgeType.NUMBER_TYPE.getCode().equals(badgeType) && countNum > 0) {
            UnreadMsgUtils.show(mMsgView, countNum);
            mMsgView.setVisibility(View.VISIBLE);
        } else {
            mMsgView.setVisibility(View.INVISIBLE);
        }
        // 头像
        for (int i = 0; i < mCivAvators.length; i++) {
            CircleImageView iv = mCivAvators[i];
            if (avatarUrls.size() > i) {
                String contentUrl = avatarUrls.get(i) == null ? "" : avatarUrls.get(i);
                RequestManager.applyPortrait(iv, R.drawable.user_avatar_icon, contentUrl);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return true;
    }

    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        refresh();
    }

    @Subscribe
    public void getOAAssociatesCardEvent(OAAssociatesCaredEvent event) {
    }
}
