/*
 * Flattens floors of apartments into one list and keeps, at the same index, the floor each
 * apartment came from. That parallel list answers getIndexTitle, so an AuthIndexItemDecoration
 * built on this adapter draws a floor header above the first apartment of each floor. Tapping a
 * row hands its ApartmentDTO to the OnClickCallback.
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
import com.taltevo.rest.address.ApartmentByFloorDTO;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The apartments of a building to choose from, in sections by floor.
 */
public class AuthChooseApartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AuthIndexItemDecoration.IndexProvider {

    public interface OnClickCallback {
        void onClick(ApartmentDTO item);
    }

    private final Context mContext;
    private final List<ApartmentDTO> mItems = new ArrayList<>();
    private OnClickCallback mOnClickCallback;
    /**
     * Always the same length as mItems: entry i is the floor of apartment i.
     */
    private final List<String> mFloors = new ArrayList<>();

    public AuthChooseApartmentAdapter(Context context, List<ApartmentByFloorDTO> list) {
        mContext = context;
        setApartmentByFloorDTOS(list);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public void setApartmentByFloorDTOS(List<ApartmentByFloorDTO> list) {
        mItems.clear();
        mFloors.clear();
        if (list != null) {
            // Null floors and floors with no apartment list are skipped. For example, floor 1 with
            // apartments 101 and 102 and floor 2 with apartment 201 give items 101, 102, 201 and
            // floors 1, 1, 2, so headers fall at positions 0 and 2.
            for (ApartmentByFloorDTO floor : list) {
                if (floor != null && floor.getApartments() != null) {
                    for (ApartmentDTO apartment : floor.getApartments()) {
                        mItems.add(apartment);
                        mFloors.add(floor.getFloor());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public String getIndexTitle(int position) {
        // A position out of range gives null, which the decoration treats as belonging to no
        // section.
        return position >= 0 && position < mFloors.size() ? mFloors.get(position) : null;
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
        // A position past the items shows the loading-more text and clears any listener left over
        // from a recycled row.
        if (position >= mItems.size()) {
            tvName.setText(R.string.auth_loading_more);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final ApartmentDTO item = mItems.get(position);
        tvName.setText(item.getApartmentName());
        // The item is captured per bind, so a recycled row reports the apartment it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it may be set after binding; while it is
                // null, taps do nothing.
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClick(item);
                }
            }
        });
    }
}
