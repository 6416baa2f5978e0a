/*
 * Loads one meeting's detail and keeps only the invitees whose status matches this tab, shown in a
 * list wrapped by a progress view. Setup waits for lazyFetchData. It reads the ids and the
 * editable flag from the arguments and the reservation id from the host activity's intent. It then
 * builds the list with the adapter from createAdapter and sends the request. The reply lands in
 * onRestComplete, which rebuilds mInvitations. Error and blocked-network states lead back to
 * loadInvitations through the progress view's callbacks.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingAttendStatusHolder;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationDetailCommand;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationDetailRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the attend-status page: the invitees of the meeting whose attend status is this
 * tab's status ("list_attend_status_id"), read from the meeting's detail.
 */
public class OAMeetingAttendStatusFragment extends OABaseFragment implements RestCallback, UiProgress.Callback {

    /**
     * Each id reads as 0 when its argument or extra is missing.
     */
    protected long mOrganizationId;
    protected long mMeetingReservationId;
    protected long mAttendStatusId;
    /**
     * Only stored here; the edit subclass hands it to its rows.
     */
    protected boolean mEditable;
    /**
     * The same list instance for the fragment's whole life, so adapters that read it stay valid;
     * it is cleared and refilled on each load.
     */
    protected final List<MeetingInvitationDTO> mInvitations = new ArrayList<>();
    protected RecyclerView mRvList;
    private UiProgress mProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_meeting_attend_status, container, false);
    }

    @Override
    protected void lazyFetchData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", 0);
            mAttendStatusId = bundle.getLong("list_attend_status_id", 0);
            mEditable = bundle.getBoolean("meeting_attend_status_editable", false);
        }
        if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            // Taken from the activity's intent, not the fragment's arguments, so every tab in the
            // same activity loads the same reservation.
            mMeetingReservationId = getActivity().getIntent().getExtras().getLong("meetingReservationId", 0);
        }
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // createAdapter is the hook subclasses override, and it runs before the first load, so the
        // first reply already has an adapter to notify.
        mRvList.setAdapter(createAdapter());
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(flContainer, mRvList);
        loadInvitations();
    }

    protected RecyclerView.Adapter<?> createAdapter() {
        return new RecyclerView.Adapter<OAMeetingAttendStatusHolder>() {
            @NonNull
            @Override
            public OAMeetingAttendStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_attend_status, parent, false);
                return new OAMeetingAttendStatusHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull OAMeetingAttendStatusHolder holder, int position) {
                holder.bindData(mInvitations.get(position));
            }

            @Override
            public int getItemCount() {
                return mInvitations.size();
            }
        };
    }

    private void loadInvitations() {
        mProgress.loading();
        GetMeetingReservationDetailCommand cmd = new GetMeetingReservationDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mMeetingReservationId);
        GetMeetingReservationDetailRequest request = new GetMeetingReservationDetailRequest(getContext(), cmd);
        // Results come back to onRestComplete, onRestError or onRestStateChanged on this fragment.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    protected boolean hasThisStatus(MeetingInvitationDTO dto) {
        // A missing status never matches; otherwise the boxed id is compared as a long. Status 2
        // on tab 2 matches; null or 3 does not.
        return dto.getAttendStatusId() != null && dto.getAttendStatusId().longValue() == mAttendStatusId;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this fragment only sends the detail request, whose response class
        // is set to this type.
        MeetingReservationDetailDTO dto = ((MeetingGetMeetingReservationDetailRestResponse) response).getResponse();
        // Cleared first so a retry does not add the same invitees twice; in the edit subclass this
        // also drops moves not yet saved.
        mInvitations.clear();
        if (dto != null && dto.getMeetingInvitationDTOS() != null) {
            for (MeetingInvitationDTO invitation : dto.getMeetingInvitationDTOS()) {
                if (hasThisStatus(invitation)) {
                    mInvitations.add(invitation);
                }
            }
        }
        // Notified even when the result is empty, so rows from an earlier load disappear.
        mRvList.getAdapter().notifyDataSetChanged();
        if (mInvitations.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_attend_status_empty), null);
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT changes the view; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            mProgress.networkblocked();
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        loadInvitations();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Both the error and the blocked-network retries send the same request again, with the ids
        // read earlier.
        loadInvitations();
    }
}
