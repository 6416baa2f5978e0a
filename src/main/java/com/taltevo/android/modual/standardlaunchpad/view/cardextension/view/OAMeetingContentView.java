/*
 * Shows the user's unfinished meetings as a launchpad card, hiding the card whenever there is
 * nothing to list. getView builds the list and wires each row to the meeting detail screen. It
 * hides the card, sends one request for up to PAGE_SIZE meetings of the current organization and
 * subscribes to EventBus. onRestComplete then fills the adapter and shows the card for a non-empty
 * result, or hides it otherwise. Each GetUserBadgeCounterEvent triggers the same request again,
 * and destroy unsubscribes and cancels every request tagged with this view.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter.OAMeetingContentAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.rest.ListMyUnfinishedMeetingsRequest;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.meeting.MeetingDashboardDTO;
import com.taltevo.officeauto.rest.meeting.reservation.ListMyUnfinishedMeetingCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyUnfinishedMeetingsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卡片 ： oa 会议
 */
public class OAMeetingContentView extends BaseContentView implements RestCallback {

    /**
     * Only one page is ever requested, so this caps how many meetings the card asks the server
     * for.
     */
    private static final int PAGE_SIZE = 40;

    private View mView;
    private RecyclerView mRvList;

    private OAMeetingContentAdapter adapter;

    public OAMeetingContentView(Context context, Bundle args, LayoutInflater inflater) {
        super(context, args, inflater);

        // Set after the base constructor has run, so it replaces whatever background the base
        // class chose; the title is then switched off for this card.
        mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent);
        parseArgument();

        mTitleEnable = false;
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_cardextension_oa_meeting, null);
        mRvList = mView.findViewById(R.id.rv_list);

        // Keeps the list out of nested scrolling with any scrolling parent, so the surrounding
        // container does the scrolling.
        mRvList.setNestedScrollingEnabled(false);
        DividerItemDecoration decor = new DividerItemDecoration(mContext, RecyclerView.VERTICAL
                , ContextCompat.getDrawable(mContext, R.drawable.launchpad_cardextension_oameeting_divider), false);
        // The divider drawable is drawn 1dp tall, converted to pixels for the current screen
        // density.
        decor.setHeight(DensityUtils.dp2px(mContext, 1));
        mRvList.addItemDecoration(decor);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OAMeetingContentAdapter(mInflater);
        // The detail screen gets both the current organization id and the meeting id under the
        // keys it reads.
        adapter.setOnItemClickLisenter(dto -> {
            Bundle bundle = new Bundle();
            bundle.putLong("organizationId", WorkbenchHelper.getOrgId());
            bundle.putLong("meetingReservationId", dto.getId());
            OAMeetingDetailActivity.actionActivity(mContext, bundle);
        });
        mRvList.setAdapter(adapter);

        // The card starts hidden and is shown only once a non-empty result reaches onRestComplete.
        mOnContentViewListener.onViewHided();

        refresh();
        // greenrobot EventBus throws if an already registered subscriber registers again, so a
        // second getView call must skip this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    @Override
    public void refresh() {
        listMyUnfinishedMeetingsRequest();
    }

    private void listMyUnfinishedMeetingsRequest() {
        ListMyUnfinishedMeetingCommand cmd = new ListMyUnfinishedMeetingCommand();
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setPageSize(PAGE_SIZE);
        ListMyUnfinishedMeetingsRequest request = new ListMyUnfinishedMeetingsRequest(mContext, cmd);
        request.setRestCallback(this);
        // The request is tagged with this view, which lets destroy cancel it with cancelAll(this).
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending requests tagged with this view are dropped, so no callback arrives after the
        // card is gone.
        RestRequestManager.cancelAll(this);
    }

    @Override
    public void updateAppearanceStyle(int style) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Other response types are ignored. When the list is null or empty, only visibility
        // changes, so the adapter keeps its previous rows while hidden.
        if (response instanceof MeetingListMyUnfinishedMeetingsRestResponse) {
            List<MeetingDashboardDTO> dtos = ((MeetingListMyUnfinishedMeetingsRestResponse) response).getResponse().getDtos();
            if (dtos!=null && !dtos.isEmpty()) {
                //有数据
                adapter.setData(dtos);
                mOnContentViewListener.onViewShowed();
            }else {
                //没数据
                mOnContentViewListener.onViewHided();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors are swallowed, and the card keeps whatever visibility it had.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread; every badge counter
     * event sends a fresh meeting request.
     */
    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        refresh();
    }

    private void parseArgument() {}
}
