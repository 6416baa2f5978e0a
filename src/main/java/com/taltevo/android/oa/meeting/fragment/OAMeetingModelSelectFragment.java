/*
 * A half-height panel that loads the current user's meeting templates for one organization into a
 * two-column grid and opens the meeting editor in create mode, with the picked template or with
 * none. Setup runs in a fixed order: read the organization argument, build the views and the
 * UiProgress state holder, then send the template request. The RestCallback methods move
 * UiProgress between its loading, content, empty, error and network-blocked states. The UiProgress
 * callbacks either retry the request or open a blank editor. Once the editor starts, the
 * fragment's activity is finished 300 ms later.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.activity.OAMeetingEditActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingModelSelectAdapter;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingTemplatesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingTemplatesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OAMeetingModelSelectFragment extends BasePanelHalfFragment implements OAMeetingModelSelectAdapter.OnItemClickListener, UiProgress.Callback, RestCallback {
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private RecyclerView mRvList;
    private TextView mTvAddMeeting;
    private OAMeetingModelSelectAdapter mAdapter;
    /**
     * Default organization, replaced in parseArgument when the panel arguments carry an
     * "organizationId" entry.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    private UiProgress mProgress;

    /**
     * The id is unboxed by putLong, so a null organizationId throws NullPointerException here. The
     * panel height is fixed at 60% of the display height, truncated to int; for example, a 2000 px
     * display gives 1200.
     */
    public static Builder newBuilder(Long organizationId) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        return new Builder()
                .setFixedHeight((int) (DensityUtils.displayHeight(TaltevoApp.getContext()) * 0.6))
                .setPanelArguments(bundle)
                .setPanelClassName(OAMeetingModelSelectFragment.class.getName());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_oa_meeting_model_select;
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle("")
                .setShowDivider(false)
                .setNavigatorType(0)
                .createTitleView();
    }

    @Override
    protected void initViews() {
        // The order matters. The argument must be read before initData so the request uses it, and
        // initView must create mProgress before listMyMeetingTemplatesRequest calls loading() on
        // it.
        parseArgument();
        initView();
        initData();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mTvAddMeeting = (TextView) findViewById(R.id.tv_add_meeting);

        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRvList.setLayoutManager(layoutManager);
        mAdapter = new OAMeetingModelSelectAdapter();
        mRvList.setAdapter(mAdapter);

        mTvAddMeeting.setOnClickListener(mildClickListener);
        mAdapter.setOnItemClickListener(this);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mllContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.loading();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getLong falls back to the current value when the key is absent, so the
            // WorkbenchHelper default survives.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
    }

    private void initData() {
        listMyMeetingTemplatesRequest();
    }

    /**
     * This is also the retry path for the error and network-blocked states, so it resets the
     * progress view to loading before each send.
     */
    private void listMyMeetingTemplatesRequest() {
        mProgress.loading();
        ListMyMeetingTemplateCommand cmd = new ListMyMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        // Requests the largest possible page so every template can arrive in one response; this
        // fragment does no paging.
        cmd.setPageSize(Integer.MAX_VALUE);
        ListMyMeetingTemplatesRequest request = new ListMyMeetingTemplatesRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null template creates a meeting with a null template id, which is how the add button and
     * the empty-state button start a blank meeting. If the fragment is no longer attached to an
     * activity, nothing happens.
     */
    private void toMeetingEditActivity(MeetingTemplateDTO meetingTemplateDTO) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Long templateId = meetingTemplateDTO == null ? null : meetingTemplateDTO.getId();
        OAMeetingEditParameter parameter = new OAMeetingEditParameter(OAMeetingEditParameter.CREATE_MEETING);
        parameter.setOrganizationId(mOrganizationId);
        parameter.setTemplateId(templateId);
        OAMeetingEditActivity.actionActivity(activity, parameter);
        // The finish is posted through the button's view so it runs 300 ms after the editor launch
        // is requested rather than at the same moment.
        mTvAddMeeting.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 300);
    }

    @Override
    public void onItemClick(MeetingTemplateDTO meetingTemplateDTO) {
        toMeetingEditActivity(meetingTemplateDTO);
    }

    @Override
    public void todoAfterEmpty() {
        // Invoked from the empty state, whose button is labelled with the add-meeting string, so
        // an empty list still lets the user create a meeting.
        toMeetingEditActivity(null);
    }

    @Override
    public void todoAfterError() {
        listMyMeetingTemplatesRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listMyMeetingTemplatesRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the template-list response is handled; any other response type is ignored, but it
        // is still reported as consumed.
        if (response instanceof MeetingListMyMeetingTemplatesRestResponse) {
            List<MeetingTemplateDTO> meetingTemplateDTOList = ((MeetingListMyMeetingTemplatesRestResponse) response).getResponse().getTemplates();
            if (CollectionUtils.isNotEmpty(meetingTemplateDTOList)) {
                mAdapter.setData(meetingTemplateDTOList);
                mProgress.loadingSuccess();
            } else {
                // With no templates, the grid is left without data and UiProgress shows the empty
                // icon, tip and add-meeting button instead.
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_model_empty_tip), getString(R.string.oa_meeting_add_meeting));
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only QUIT is acted on, shown as the network-blocked state, whose retry also resends;
        // every other state is ignored.
        switch (restState) {
            case QUIT:
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on view id; only the add-meeting text view is registered with this listener.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_meeting:
                    toMeetingEditActivity(null);
                    break;
                default:
                    break;
            }
        }
    };
}
