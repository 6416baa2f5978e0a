package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.oa.UnReadEnterpriseNoticeUpdateEvent;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.enterprisenotice.rest.ListEnterpriseNoticeByUserIdRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.marqueeview.BulletinItemViewType;
import com.taltevo.android.sdk.widget.marqueeview.MarqueeView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OAEnterpriseNoticeContentView extends BaseContentView implements RestCallback {

    private View mView;
    private MarqueeView mMarqueeView;
    private CardView mCardView;
    private List<MyEnterpriseNoticeDTO> mBulletList = new ArrayList<>();
    private int mRowCount = 2;
    private int mNoticeCount = 1;
    private int PAGE_SIZE = 100;

    public OAEnterpriseNoticeContentView(Context context, Bundle extras, LayoutInflater inflater){
        super(context, extras, inflater);
        mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent);
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_cardextension_oa_enterprise_notice_2, null);
        mCardView = mView.findViewById(R.id.cardview);
        mMarqueeView = (MarqueeView) mView.findViewById(R.id.view_marquee);
        mOnContentViewListener.onViewHided();
        parseArgument();
        initListener();
        refresh();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        updateAppearanceStyle(mAppearanceStyle);
        return mView;
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {
        if(appearanceStyle!=1){
            // 其他
            mCardView.setCardElevation(0);
            mCardView.setCardBackgroundColor(Color.parseColor("#6607A6F0"));
            mMarqueeView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            // 经典
            mCardView.setCardElevation(DensityUtils.dp2px(mContext,1));
            mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            mMarqueeView.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_104));
        }
    }

    private void initListener() {
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mBulletList == null || mBulletList.isEmpty()) {
                    return;
                }
                int position = Math.max(mMarqueeView.getmCurIndex(), 0);
                if (position >= mBulletList.size()) {
                    return;
                }
                MyEnterpriseNoticeDTO dto = mBulletList.get(position);
                if (dto == null) {
                    return;
                }
                Long noticeId = dto.getId();
                if (noticeId == null) {
                    return;
                }
                String title = dto.getTitle() == null ? mContext.getString(R.string.enterprise_notice) : dto.getTitle();
                EnterpriseNoticeDetailActivity.actionActivity(mContext, noticeId, WorkbenchHelper.getOrgId(), title, 1L);
            }
        });
        mMarqueeView.setOnItemClickListener(module -> {
            if (module != null) {
                MyEnterpriseNoticeDTO dto = mBulletList.get(module.getPosition());
                if (dto == null) {
                    return;
                }
                Long noticeId = dto.getId();
                if (noticeId == null) {
                    return;
                }
                String title = dto.getTitle() == null ? mContext.getString(R.string.enterprise_notice) : dto.getTitle();
                EnterpriseNoticeDetailActivity.actionActivity(mContext, noticeId, WorkbenchHelper.getOrgId(), title, 1L);
            }
        });
    }

    @Override
    public void refresh() {
        listEnterpriseNoticeByUserId();
    }

    private void listEnterpriseNoticeByUserId() {
        ListEnterpriseNoticeCommand cmd = new ListEnterpriseNoticeCommand();
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setPageOffset(null);
        cmd.setOnlyUnRead((byte) 1);
        cmd.setPageSize(PAGE_SIZE);
        ListEnterpriseNoticeByUserIdRequest request = new ListEnterpriseNoticeByUserIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        RestRequestManager.cancelAll(this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse r = (EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse) response;
        List<MyEnterpriseNoticeDTO> dtos = r.getResponse().getDtos();
        if (dtos != null && !dtos.isEmpty()) {
            mBulletList.clear();
            mBulletList.addAll(dtos);
            addBulletinItemViews();
            mOnContentViewListener.onViewShowed();
        } else {
            mOnContentViewListener.onViewHided();
        }

        try {
            String content = GsonHelper.toJson(dtos);
            UnReadEnterpriseNoticeUpdateEvent event = new UnReadEnterpriseNoticeUpdateEvent(content);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void addBulletinItemViews() {
        mMarqueeView.stopFlipping();
        mMarqueeView.removeAllViews();
        if (mBulletList == null || mBulletList.size() == 0) {
            return;
        }
        List<MarqueeView.ItemModule> list = new ArrayList<>();
        MyEnterpriseNoticeDTO dto;
        for (int i = 0; i < mBulletList.size(); i++) {
            dto = mBulletList.get(i);
            if (dto == null || Utils.isNullString(dto.getTitle())) {
                continue;
            }
            list.add(new MarqueeView.ItemModule(i, dto.getTitle()));
        }
        mMarqueeView.setConfig(mRowCount, mNoticeCount);
        mMarqueeView.startWithList(list, BulletinItemViewType.OA_BULLETIN_ITEM_VIEW);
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

    private void parseArgument() {}
}
