package com.taltevo.android.oa.associates.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.associates.adapter.holder.OAAssociatesFilterHolder;
import com.taltevo.officeauto.rest.enterprisemoment.MomentTagDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags moments can be filtered by; the chosen one is marked.
 */
public class OAAssociatesFilterAdapter extends RecyclerView.Adapter<OAAssociatesFilterHolder> {
    private List<MomentTagDTO> mData = new ArrayList<>();
    private Long mSelectedId;
    private OAAssociatesFilterHolder.OnItemClickListener mListener;

    public void setData(List<MomentTagDTO> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedId(Long selectedId) {
        mSelectedId = selectedId;
    }

    public void setOnItemClickListener(OAAssociatesFilterHolder.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public OAAssociatesFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OAAssociatesFilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_associates_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OAAssociatesFilterHolder holder, int position) {
        holder.bindData(mData.get(position), mSelectedId);
        holder.setOnItemClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
