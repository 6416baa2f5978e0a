/*
 * Lists enterprises in a RecyclerView and, while more pages may come, adds one extra row at the
 * end that shows a loading text and ignores taps. The caller replaces the data with setDataList
 * and ends paging with setStopLoadingMore. isStopLoadingMore lets it check whether to ask for
 * another page. Taps on real rows go to the callback set with setOnClickCallback.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.enterprise.EnterpriseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprises of a community to choose from, with a "loading more" row until the last page arrived.
 */
public class AuthChooseEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickCallback {
        void onClick(EnterpriseDTO item);
    }

    private final Context mContext;
    private final List<EnterpriseDTO> mItems = new ArrayList<>();
    private OnClickCallback mOnClickCallback;
    /**
     * False until the caller says the last page has arrived; setDataList does not reset it.
     */
    private boolean mStopLoadingMore;

    public AuthChooseEnterpriseAdapter(Context context, List<EnterpriseDTO> list) {
        mContext = context;
        setDataList(list);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public void setDataList(List<EnterpriseDTO> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        // Refreshes so the loading row appears or disappears with the flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row exists only while paging goes on and there is data. With 20 items and
        // paging not stopped there are 21 rows, position 20 being the loading row. With no items
        // there are 0 rows, so an empty list shows no loading row.
        return mItems.size() + (mStopLoadingMore || mItems.isEmpty() ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auth_choose, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        // This is the loading row. Its listener is cleared because the recycled holder may have
        // been a tappable row before.
        if (position >= mItems.size()) {
            tvName.setText(R.string.auth_loading_more);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final EnterpriseDTO item = mItems.get(position);
        tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClick(item);
                }
            }
        });
    }
}
