/*
 * Flattens the city-list rows into two parallel lists, one region and one section title per
 * adapter position, and serves them to a RecyclerView and to AuthIndexItemDecoration through
 * getIndexTitle. setAuthCityModes rebuilds both lists and refreshes the whole view. The
 * constructor calls it, so the adapter is filled at once. A tap on a row goes to the callback set
 * with setOnClickCallback; the callback is read at tap time, so it can be set or replaced after
 * the rows are bound.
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
import com.taltevo.android.modual.address.model.AuthCityMode;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities to choose from: the hot cities first (one row), then every city in sections by the first letter of its pinyin.
 */
public class AuthChooseCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AuthIndexItemDecoration.IndexProvider {

    /**
     * Receives the region of the row the user tapped.
     */
    public interface OnClickCallback {
        void onClick(RegionDTO item);
    }

    private final Context mContext;
    /**
     * mItems and mTitles always have the same size: entry i of mTitles is the section title of the
     * region at position i.
     */
    private final List<RegionDTO> mItems = new ArrayList<>();
    private OnClickCallback mOnClickCallback;
    private final List<String> mTitles = new ArrayList<>();

    public AuthChooseCityAdapter(Context context, List<AuthCityMode> list) {
        mContext = context;
        setAuthCityModes(list);
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * A hot-cities row adds each of its regions under the group title, so they form one section. A
     * city row adds its region under the upper-cased first letter of its pinyin: "beijing" gives
     * "B", and null or empty pinyin gives "#". A row with neither a region list nor a region adds
     * nothing, and a null list leaves the adapter empty.
     */
    public void setAuthCityModes(List<AuthCityMode> list) {
        mItems.clear();
        mTitles.clear();
        if (list != null) {
            for (AuthCityMode mode : list) {
                if (mode.isHotCities()) {
                    if (mode.getRegionListModel().getRegionDTOS() != null) {
                        for (RegionDTO dto : mode.getRegionListModel().getRegionDTOS()) {
                            mItems.add(dto);
                            mTitles.add(mode.getRegionListModel().getTitle());
                        }
                    }
                } else if (mode.getRegionDTO() != null) {
                    mItems.add(mode.getRegionDTO());
                    String pinyin = mode.getRegionDTO().getPinyinName();
                    mTitles.add(pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public String getIndexTitle(int position) {
        // Null for positions outside the list, so the decoration may ask about any position.
        return position >= 0 && position < mTitles.size() ? mTitles.get(position) : null;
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
        final RegionDTO item = mItems.get(position);
        tvName.setText(item.getName());
        // The listener captures this row's item, so a recycled holder gets a new listener on every
        // bind.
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
