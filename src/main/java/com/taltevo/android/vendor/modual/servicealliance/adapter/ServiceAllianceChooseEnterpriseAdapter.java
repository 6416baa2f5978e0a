/*
 * Backs a paged RecyclerView of enterprise customers. Positions below the data count show a name
 * row, and one extra position after them shows a loading footer. The host replaces the list with
 * setDataList and calls setStopLoadingMore(true) once no further page exists, which drops the
 * footer; both setters refresh the whole list. A tap on a row goes to the registered
 * OnClickCallback with that row's DTO.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.customer.EnterpriseCustomerDTO;

import java.util.List;

/**
 * The enterprise customers to choose from, with a "loading more" row at the end until the last
 * page has arrived.
 */
public class ServiceAllianceChooseEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnClickCallback {
        void onClick(EnterpriseCustomerDTO enterpriseCustomerDTO);
    }

    /**
     * May be null, which dataCount treats as empty.
     */
    private List<EnterpriseCustomerDTO> mDataList;
    private boolean mStopLoadingMore;
    private OnClickCallback mOnClickCallback;

    public ServiceAllianceChooseEnterpriseAdapter(List<EnterpriseCustomerDTO> dataList) {
        mDataList = dataList;
    }

    public void setDataList(List<EnterpriseCustomerDTO> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        notifyDataSetChanged();
    }

    private int dataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data count is the footer; for example, with 3 items,
        // position 3 is the footer.
        return position < dataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_service_alliance_choose_enterprise : R.layout.item_loading_more_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final EnterpriseCustomerDTO dto = mDataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(dto.getName());
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClick(dto);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Worked example: 10 items while loading continues give 11 rows (10 plus the footer), and
        // 10 rows after stop. An empty or null list shows no footer at all, so nothing appears
        // until the first page arrives.
        return dataCount() + (mStopLoadingMore || dataCount() == 0 ? 0 : 1);
    }
}
