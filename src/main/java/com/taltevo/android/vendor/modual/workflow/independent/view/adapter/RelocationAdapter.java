/*
 * Shows relocation request items in a RecyclerView, each as a rounded network image taken from the
 * item's attachment URL. The adapter holds the list and a single click listener. On every bind it
 * passes the item, its position and the listener to the view holder. The holder's image click then
 * reports whatever item and position were last bound. Until setList is called the list is null, so
 * the adapter reports no items and never binds.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.rest.relocation.AttachmentDescriptor;
import com.taltevo.rest.relocation.RelocationRequestItemDTO;

import java.util.List;

public class RelocationAdapter extends RecyclerView.Adapter {

    private List<RelocationRequestItemDTO> list;
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_relocation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(list.get(position), position);
            ((ViewHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder never reads list before setList
        // has run.
        return list == null ? 0 : list.size();
    }

    public void setList(List<RelocationRequestItemDTO> list) {
        this.list = list;
        // Replaces the reference and redraws every row; there is no per-item diff.
        notifyDataSetChanged();
    }

    public List<RelocationRequestItemDTO> getList() {
        return list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedNetworkImageView logo;
        private RelocationRequestItemDTO dto;
        private int position;
        private OnItemClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = (RoundedNetworkImageView) itemView.findViewById(R.id.logo);
            // The handler is registered once per holder. It reads the dto, position and listener
            // fields at click time, so a recycled holder reports its latest binding, and clicks do
            // nothing until a listener is set.
            logo.setOnClickListener(new OAMildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(dto, position);
                    }
                }
            });
        }

        public void bindData(RelocationRequestItemDTO dto, int position) {
            this.dto = dto;
            this.position = position;

            // dto must be non-null here; only the attachment and its URL are null-checked.
            AttachmentDescriptor attachmentDescriptor = dto.getAttachment();
            // An empty string, not null, is passed when the attachment or its URL is missing; the
            // default icon drawable goes alongside it.
            String imgUrl = "";
            if (attachmentDescriptor != null && !TextUtils.isEmpty(attachmentDescriptor.getContentUrl())) {
                imgUrl = attachmentDescriptor.getContentUrl();
            }
            RequestManager.applyPortrait(logo, R.drawable.uikit_default_icon, imgUrl);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RelocationRequestItemDTO dto, int position);
    }
}
