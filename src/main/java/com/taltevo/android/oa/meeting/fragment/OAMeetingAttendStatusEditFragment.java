package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingAttendStatusEditHolder;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusResponse;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the attend-status edit page: the invitees with this tab's status, each with a button
 * per status. A tap posts a MeetingAttendStatusEvent; the invitee then leaves this tab and joins
 * the tab of its new status (every tab listens to the event). Nothing is sent until the page
 * saves.
 */
public class OAMeetingAttendStatusEditFragment extends OAMeetingAttendStatusFragment {

    private List<MeetingAttendStatusDTO> mStatusDTOS = new ArrayList<>();
    /** The invitees moved on this page, the latest copy of each: the server lists them under their old status until the page saves. */
    private final List<MeetingInvitationDTO> mMoved = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String json = bundle == null ? null : bundle.getString("list_attend_status_response");
        ListAttendStatusResponse response = json == null ? null : GsonHelper.fromJson(json, ListAttendStatusResponse.class);
        if (response != null && response.getMeetingAttendStatusDTOS() != null) {
            mStatusDTOS = response.getMeetingAttendStatusDTOS();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new RecyclerView.Adapter<OAMeetingAttendStatusEditHolder>() {
            @NonNull
            @Override
            public OAMeetingAttendStatusEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_attend_status_edit, parent, false);
                return new OAMeetingAttendStatusEditHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull OAMeetingAttendStatusEditHolder holder, int position) {
                holder.bindData(mInvitations.get(position), mStatusDTOS, mEditable);
                holder.setOnStatusItemClickListener((dto, operateStatusDTO) -> {
                    if (operateStatusDTO.getId() == null || operateStatusDTO.getId() == mAttendStatusId) {
                        return;
                    }
                    EventBus.getDefault().post(new MeetingAttendStatusEvent(dto, operateStatusDTO.getId().byteValue()));
                });
            }

            @Override
            public int getItemCount() {
                return mInvitations.size();
            }
        };
    }

    /** An invitee moved on this page counts with the status it was moved to, also when this tab loads after the move. */
    @Override
    protected boolean hasThisStatus(MeetingInvitationDTO dto) {
        int index = ListUtils.indexOf(dto, mMoved);
        if (index >= 0) {
            dto.setAttendStatusId(mMoved.get(index).getAttendStatusId());
        }
        return super.hasThisStatus(dto);
    }

    @Subscribe
    public void getMeetingAttendStatusEvent(MeetingAttendStatusEvent statusEvent) {
        MeetingInvitationDTO dto = statusEvent.getDto();
        if (dto == null) {
            return;
        }
        int index = ListUtils.indexOf(dto, mMoved);
        if (index >= 0) {
            mMoved.remove(index);
        }
        mMoved.add(dto);
        if (mRvList == null) {
            return;
        }
        boolean changed = mInvitations.remove(dto);
        if (statusEvent.getId() != null && statusEvent.getId().longValue() == mAttendStatusId) {
            mInvitations.add(dto);
            changed = true;
        }
        if (changed) {
            mRvList.getAdapter().notifyDataSetChanged();
        }
    }
}
