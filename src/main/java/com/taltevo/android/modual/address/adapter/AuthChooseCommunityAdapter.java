/*
 * Shows a list of CommunityDoc items in a RecyclerView and gives AuthIndexItemDecoration the
 * section letter of each position. setCommunityDocs copies the given items into the adapter's own
 * list and refreshes the view. Later changes to the caller's list are therefore not seen until it
 * is called again. Taps go to the callback registered with setOnClickCallback.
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
import com.taltevo.android.modual.address.AuthIndexItemDecoration;
import com.taltevo.rest.community.CommunityDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The communities to choose from, in sections by the first letter of their pinyin.
 */
public class AuthChooseCommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AuthIndexItemDecoration.IndexProvider {

    public interface OnClickCallback {
        void onClick(CommunityDoc item);
    }

    private final Context mContext;
    private final List<CommunityDoc> mItems = new ArrayList<>();
    private OnClickCallback mOnClickCallback;

    public AuthChooseCommunityAdapter(Context context, List<CommunityDoc> list) {
        mContext = context;
        setCommunityDocs(list);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * A null list leaves the adapter empty; the items keep the caller's order.
     */
    public void setCommunityDocs(List<CommunityDoc> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public String getIndexTitle(int position) {
        // Returns null for positions out of range and for items without pinyin. Otherwise it
        // returns the first letter upper-cased, so "zhongguan" gives "Z". Unlike the city adapter,
        // no "#" section is made for missing pinyin.
        if (position < 0 || position >= mItems.size() || mItems.get(position).getCapitalPinyin() == null
                || mItems.get(position).getCapitalPinyin().isEmpty()) {
            return null;
        }
        return mItems.get(position).getCapitalPinyin().substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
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
        if (position >= mItems.size()) {
            tvName.setText(R.string.auth_loading_more);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final CommunityDoc item = mItems.get(position);
        tvName.setText(item.getName());
        // The callback is read when tapped, so setting it after binding still takes effect.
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
