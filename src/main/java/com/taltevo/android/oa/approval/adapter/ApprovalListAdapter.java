/*
 * Flattens server approval groups into one RecyclerView list, where each group gives one header
 * row followed by one row per approval. setData builds the row list and redraws the adapter.
 * getItemViewType reports each row's stored type, and onCreateViewHolder uses it to pick a section
 * or item holder. onBindViewHolder fills that holder and passes item clicks on to the listener
 * registered through setOnItemClickListener.
 */
package com.taltevo.android.oa.approval.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.approval.adapter.holder.ApprovalListItemHolder;
import com.taltevo.android.oa.approval.adapter.holder.ApprovalListSectionHolder;
import com.taltevo.android.oa.approval.bean.ApprovalItemData;
import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalDTO;
import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalGroupDTO;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; null until setData runs, and getItemCount treats that as an empty
     * list, so no other method reads it before then.
     */
    private List<ApprovalItemData> approvalItemDataList;
    private OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Type 1 is a group header; every other type, including the 2 that setData gives
        // approvals, gets an approval row holder.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_list_section, parent, false);
            viewHolder = new ApprovalListSectionHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_list, parent, false);
            viewHolder = new ApprovalListItemHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalListSectionHolder) {
            ApprovalListSectionHolder approvalListSectionHolder = (ApprovalListSectionHolder) holder;
            approvalListSectionHolder.bindData(approvalItemDataList.get(position).getName());
        } else if (holder instanceof ApprovalListItemHolder) {
            EnterpriseApprovalDTO item = approvalItemDataList.get(position).getDto();
            final ApprovalListItemHolder approvalListItemHolder = (ApprovalListItemHolder) holder;
            approvalListItemHolder.bindData(item);
            // The divider shows only when another row follows and that row is not a header; for
            // rows [header, A, B, header, C], A shows it while B and C (last row) do not.
            boolean showDivider = position < approvalItemDataList.size() - 1 && approvalItemDataList.get(position + 1).getType() != 1;
            approvalListItemHolder.showDivider(showDivider);
            // Holders are reused across positions, so when no adapter listener is registered the
            // holder keeps whatever listener an earlier bind gave it.
            if (listener != null) {
                approvalListItemHolder.setOnItemClickListener(new ApprovalListItemHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, EnterpriseApprovalDTO item) {
                        listener.onItemClick(view, item);
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return approvalItemDataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return approvalItemDataList == null ? 0 : approvalItemDataList.size();
    }

    /**
     * Replaces all rows: for each group, a type 1 header carrying the group name, then a type 2
     * row for each approval in order, so a group with an empty approval list yields a lone header.
     * Every row is redrawn afterwards.
     */
    public void setData(List<EnterpriseApprovalGroupDTO> groups) {
        approvalItemDataList = new ArrayList<>();
        for (EnterpriseApprovalGroupDTO item : groups) {
            ApprovalItemData section = new ApprovalItemData();
            section.setName(item.getName());
            section.setType(1);
            approvalItemDataList.add(section);
            for (EnterpriseApprovalDTO dto : item.getApprovals()) {
                ApprovalItemData itemData = new ApprovalItemData();
                itemData.setType(2);
                itemData.setDto(dto);
                approvalItemDataList.add(itemData);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, EnterpriseApprovalDTO item);
    }
}
