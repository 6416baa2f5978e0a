/*
 * Shows a paged list of the user's meeting reservations in one organization, either ongoing (type
 * 0) or finished (type 1), and lets the user open, edit or cancel a meeting or edit its minutes.
 * Nothing loads until lazyFetchData builds the views, sends the first list request and subscribes
 * to EventBus. List requests (id 10002) and cancel requests (id 10001) report to the same
 * RestCallback methods, which tell them apart by response type or request id. mNextPageOffset
 * holds the paging state: null means the next reply is a first page that replaces the rows, and
 * any other value means the reply is appended. EventBus events from other screens either patch one
 * row in place or start a pull-to-refresh.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesEditActivity;
import com.taltevo.android.oa.meeting.adapter.OAMyMeetingAdapter;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingNumEvent;
import com.taltevo.android.oa.meeting.bean.OAMinutesEditParameter;
import com.taltevo.android.oa.meeting.rest.CancelMeetingReservationRequest;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingsRequest;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.reservation.CancelMeetingReservationCommand;
import com.taltevo.officeauto.rest.meeting.reservation.ListMyMeetingsCommand;
import com.taltevo.officeauto.rest.meeting.reservation.ListMyMeetingsResponse;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OAMeetingListFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, OnRefreshLoadMoreListener {
    /**
     * Page size sent with every list request: at most 50 meetings per reply.
     */
    private static final int PS = 50;
    private long mOrganizationId;
    private int mType; // 0-进行中的 1-已结束的
    private UiProgress mProgress;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvOAMyMeetingList;
    private LinearLayoutManager linearLayoutManager;
    private OAMyMeetingAdapter mAdapter;
    private BottomDialog mCancelMeetingDialog;
    private MeetingReservationSimpleDTO mCancelMeetingDto;
    /**
     * Offset sent with the next list request. It is null before the first reply and after a
     * pull-to-refresh, and after each reply it takes the server's nextPageOffset. onRestComplete,
     * onRestError and onRestStateChanged all branch on it to decide between first-page handling
     * and load-more handling.
     */
    private Integer mNextPageOffset;
    /**
     * True only for the finished list (type 1); getMinutesDeleteEvent uses it so that only that
     * list refreshes on minutes events.
     */
    private boolean isFinished;

    /**
     * Type and organization go into the arguments Bundle so parseArgument can read them back when
     * the fragment is recreated. The Long organizationId is unboxed by putLong, so passing null
     * throws NullPointerException.
     */
    public static OAMeetingListFragment getInstance(Context context, Long organizationId, int type) {
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putInt("oaMeetingListType", type);
        OAMeetingListFragment fragment = new OAMeetingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Registration happens only in lazyFetchData, so a view destroyed before any fetch was
        // never registered, and the check skips unregistering in that case.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_meeting_list, container, false);
    }

    @Override
    protected void lazyFetchData() {
        initialize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The order is required. parseArgument sets mType before initView passes it to the adapter,
     * initLisenter needs the refresh layout and adapter from initView, and initData needs
     * mProgress.
     */
    private void initialize() {
        parseArgument();
        initView();
        initLisenter();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The current field value is the fallback, so a missing key leaves mOrganizationId at
            // 0 on the first call.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mType = bundle.getInt("oaMeetingListType", 0);
            isFinished = mType == 1;
        }
    }

    private void initView() {
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRvOAMyMeetingList = (RecyclerView) findViewById(R.id.rv_oa_my_meeting_list);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_oa_my_meeting_refresh);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRvOAMyMeetingList.setLayoutManager(linearLayoutManager);
        mAdapter = new OAMyMeetingAdapter(mType);
        mRvOAMyMeetingList.setAdapter(mAdapter);
        mProgress = new UiProgress(getContext(), this);
        mProgress.setThemeColor(R.color.sdk_color_001);
        // UiProgress swaps between its loading, empty and error pages and the refresh layout
        // inside flContainer; initData switches it back to loading straight after this call.
        mProgress.attach(flContainer, mRefreshLayout);
        mProgress.loadingSuccess();
    }

    private void initLisenter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new OAMyMeetingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingReservationSimpleDTO dto) {
                // A row with a null id opens the detail screen with id 0.
                long meetingReservationId = dto.getId() == null ? 0 :dto.getId();
                Bundle bundle = new Bundle();
                bundle.putLong("meetingReservationId", meetingReservationId);
                bundle.putLong("organizationId", mOrganizationId);
                OAMeetingDetailActivity.actionActivity(getContext(), bundle);
            }

            @Override
            public void onCancelMeeting(MeetingReservationSimpleDTO dto) {
                showCancelDialog(dto);
            }

            @Override
            public void onEditMeeting(MeetingReservationSimpleDTO dto) {
                OAMeetingEditParameter oaMeetingEditParameter = new OAMeetingEditParameter(OAMeetingEditParameter.EDIT_MEETING);
                oaMeetingEditParameter.setOrganizationId(mOrganizationId);
                oaMeetingEditParameter.setMeetingId(dto.getId());
                oaMeetingEditParameter.setFlag(OAMeetingEditParameter.EDIT_MEETING);

                OAMeetingEditActivity.actionActivity(getActivity(), oaMeetingEditParameter);
            }

            @Override
            public void onEditMinutes(MeetingReservationSimpleDTO dto) {
                MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = dto.getMeetingRecordDetailInfoDTO();
                // A meeting with no record detail yet passes a null record id to the minutes
                // editor.
                Long meetingRecordId = meetingRecordDetailInfoDTO == null ? null : meetingRecordDetailInfoDTO.getId();

                OAMinutesEditParameter oaMinutesEditParameter = new OAMinutesEditParameter();
                oaMinutesEditParameter.setOrganizationId(mOrganizationId);
                oaMinutesEditParameter.setMeetingId(dto.getId());
                oaMinutesEditParameter.setMeetingRecordId(meetingRecordId);
                OAMinutesEditActivity.actionActivity(getContext(), oaMinutesEditParameter);
            }
        });
    }

    private void showCancelDialog(MeetingReservationSimpleDTO dto) {
        // The dialog is built only once; its listener reads the dto stored here each time it is shown.
        mCancelMeetingDto = dto;
        if (mCancelMeetingDialog == null) {
            ArrayList<BottomDialogItem> mBottomItems = new ArrayList<>();
            // Single entry with id 1; the click handler below acts only on that id.
            mBottomItems.add(new BottomDialogItem(1, R.string.oa_meeting_cancel_meeting_tip, 0));

            mCancelMeetingDialog = new BottomDialog(getContext(), mBottomItems, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem bottomDialogItem) {
                    if (bottomDialogItem.getId() == 1) {
                        // Reads the field, not a captured variable, so it cancels the row for
                        // which the dialog was shown most recently.
                        cancelMeetingReservationRequest(mCancelMeetingDto.getId());
                    }
                }
            });
        }
        mCancelMeetingDialog.show();
    }

    private void initData() {
        mProgress.loading();
        listMyMeetingsRequest();
    }

    private void listMyMeetingsRequest() {
        ListMyMeetingsCommand cmd = new ListMyMeetingsCommand();
        // The list type is sent as the end flag: 0 asks for ongoing meetings, 1 for finished ones.
        // A null page offset asks for the first page.
        cmd.setEndFlag((byte) mType);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setPageOffset(mNextPageOffset);
        cmd.setPageSize(PS);
        ListMyMeetingsRequest request = new ListMyMeetingsRequest(getContext(), cmd);
        // Id 10002 marks list requests so that the error and state callbacks can route them.
        request.setId(10002);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void cancelMeetingReservationRequest(Long meetingReservationId) {
        CancelMeetingReservationCommand cmd = new CancelMeetingReservationCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(meetingReservationId);
        CancelMeetingReservationRequest request = new CancelMeetingReservationRequest(getContext(), cmd);
        // Id 10001 marks cancel requests; their success is detected by id in onRestComplete.
        request.setId(10001);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    public void loadSuccess() {
        // Stops the pull-to-refresh spinner and shows the list in place of the loading or
        // placeholder page.
        mRefreshLayout.finishRefresh();
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        // Stops the spinner and shows the empty page with the same icon and text for both list
        // types.
        mRefreshLayout.finishRefresh();
        if (mType == 0) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_no_meeting_available), null);
        } else {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_no_meeting_available), null);
        }
    }

    public void netWorkBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon,
                getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    public void error() {
        mRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Example: on the first load mNextPageOffset is null, and a reply with 50 rows and next
        // offset 2 replaces the list, stores 2 and keeps load-more open. A load-more then sends 2;
        // a reply with 10 rows and a null next offset appends them and ends load-more.
        if (response instanceof MeetingListMyMeetingsRestResponse) {
            ListMyMeetingsResponse listMyMeetingsResponse = ((MeetingListMyMeetingsRestResponse) response).getResponse();
            Integer nextPageOffset = listMyMeetingsResponse.getNextPageOffset();
            List<MeetingReservationSimpleDTO> dtos = listMyMeetingsResponse.getDtos();
            int totalNum = listMyMeetingsResponse.getTotalNum();

            boolean isEmpty = CollectionUtils.isEmpty(dtos);
            // The meeting-count event goes out only for the ongoing list and only on a first-page
            // reply, so load-more pages do not post a count.
            if (mType == 0 && mNextPageOffset == null) {
                EventBus.getDefault().post(new OAMeetingNumEvent(totalNum));
            }

            // These checks use the offset that was sent. It is overwritten only afterwards, at the
            // assignment below, so moving that assignment up would file every first page as
            // load-more.
            if (isEmpty && mNextPageOffset == null) {
                loadSuccessButEmpty();
            } else if (mNextPageOffset == null) {
                mAdapter.setData(dtos);
                loadSuccess();
            } else {
                // Appended pages leave the progress page and the refresh spinner untouched.
                mAdapter.addData(dtos);
            }
            mNextPageOffset = nextPageOffset;

            // A null next offset from the server marks the last page and turns off the load-more
            // footer.
            if (nextPageOffset == null) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }

        }else if(10001 == request.getId()){
            ToastManager.show(getContext(), R.string.meeting_main_cancel_success);
            EventBus.getDefault().post(new MeetingStatusEvent());
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed first page shows the error page. A failed load-more only stops the footer and
        // keeps mNextPageOffset, so the next load-more asks for the same page. Errors from any
        // other request show the server's description as a toast.
        if (request.getId() == 10002) {
            if (mNextPageOffset == null) {
                error();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            ToastManager.showToastShort(getContext(), errorDescription);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A running cancel request shows a blocking progress, hidden when it is done. A list
        // request that quits shows the network page if it was a first page, or only stops the
        // footer on load-more. All other state and id combinations are ignored.
        switch (state) {
            case DONE:
                if (request.getId() == 10001) {
                    hideProgress();
                }
                break;
            case RUNNING:
                if (request.getId() == 10001) {
                    showProgress();
                }
                break;
            case QUIT:
                if (request.getId() == 10002) {
                    if (mNextPageOffset == null) {
                        netWorkBlock();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO meetingReservationDetailDTO) {
        // Events that arrive before the lazy fetch are dropped because the adapter does not exist
        // yet.
        if(!isHasFetchData()){
            return;
        }
        List<MeetingReservationSimpleDTO> data = mAdapter.getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MeetingReservationSimpleDTO meetingReservationSimpleDTO = data.get(i);
                // A null id becomes 0L and a null subject becomes "", so the equals calls below
                // cannot throw.
                Long meetingReservationId = meetingReservationSimpleDTO.getId() == null ? 0L : meetingReservationSimpleDTO.getId();
                String subject = meetingReservationSimpleDTO.getSubject() == null ? "" : meetingReservationSimpleDTO.getSubject();
                if (meetingReservationId.equals(meetingReservationDetailDTO.getId()) && !subject.equals(meetingReservationDetailDTO.getSubject())) {
                    //附件 0-无附件 1-有附件
                    int flag = meetingReservationDetailDTO.getMeetingAttachments() == null || meetingReservationDetailDTO.getMeetingAttachments().isEmpty() ?
                            0 : 1;
                    // Only the subject and the attachment flag are copied into the row; return
                    // skips the full refresh.
                    meetingReservationSimpleDTO.setSubject(meetingReservationDetailDTO.getSubject());
                    meetingReservationSimpleDTO.setAttachmentFlag((byte) flag);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        // Reached when no row matches the id, or the matching row already has the same subject; a
        // full refresh then reloads the list.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe
    public void getMeetingStatusEvent(MeetingStatusEvent meetingStatusEvent){
        // Every status event refreshes, including the one this fragment posts after a cancel.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe
    public void getMinutesDeleteEvent(MinutesEditEvent minutesEditEvent) {
        int type = minutesEditEvent.getStatus();
        // Only the finished list reacts, and only to statuses 0 and 2; all other statuses are
        // ignored.
        if (isFinished && (type == 0 || type == 2)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the offset makes onRestComplete treat the reply as a first page that replaces
        // the rows.
        mNextPageOffset = null;
        listMyMeetingsRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the offset stored from the previous reply, or the same one again if the last
        // load-more failed.
        listMyMeetingsRequest();
    }
}
