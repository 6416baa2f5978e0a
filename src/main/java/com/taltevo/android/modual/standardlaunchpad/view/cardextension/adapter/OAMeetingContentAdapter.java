/*
 * Feeds a list of meeting dashboard entries into a RecyclerView, using one OAMeetingContentHolder
 * per entry, all inflated from a single item layout. The adapter keeps the caller's list reference
 * rather than a copy, so setData, addData and clearData all act on that list. The listener it
 * holds is handed to each holder when it is bound, provided one has been set.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter.holder.OAMeetingContentHolder;
import com.taltevo.officeauto.rest.meeting.MeetingDashboardDTO;

import java.util.List;

public class OAMeetingContentAdapter extends RecyclerView.Adapter {

    private List<MeetingDashboardDTO> list;
    private LayoutInflater mInflater;
    private OAMeetingContentHolder.OnItemClickListener lisenter;

    public OAMeetingContentAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.oa_meeting_content_view_item, parent, false);
        return new OAMeetingContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is only ever set here, never cleared, so a holder bound earlier keeps its
        // previous one when the adapter's listener is null.
        if (holder instanceof OAMeetingContentHolder) {
            OAMeetingContentHolder oaMeetingHolder = (OAMeetingContentHolder) holder;
            oaMeetingHolder.bindData(list.get(position));
            if (lisenter != null) {
                oaMeetingHolder.setOnItemClickListener(lisenter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    public List<MeetingDashboardDTO> getData() {
        return list;
    }

    public void setData(List<MeetingDashboardDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list itself becomes the backing list. After that, entries are
     * appended into the existing list, which must be mutable.
     */
    public void addData(List<MeetingDashboardDTO> list) {
        if (this.list == null) {
            setData(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list in place. No change notification is sent here, so the caller
     * refreshes the view.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
        }
    }

    public void setOnItemClickLisenter(OAMeetingContentHolder.OnItemClickListener listener) {
        this.lisenter = listener;
    }
}
