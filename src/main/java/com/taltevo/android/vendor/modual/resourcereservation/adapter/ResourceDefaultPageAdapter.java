/*
 * Shows rental sites as tappable cards in a RecyclerView, one site per row. Each ViewHolder looks
 * up its views once and attaches a click handler that reports the row's adapter position to an
 * optional OnItemClickListener. On bind, the holder fills the price, spec, cover image, name and
 * address from the RentalSiteDTO. Text fields that Utils.isNullString reports as missing are
 * hidden instead of being left blank.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.ArrayList;
import java.util.List;

public class ResourceDefaultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ResourceDefaultPageAdapter.class.getSimpleName();

    private List<RentalSiteDTO> mRentalSites = new ArrayList<>();

    /**
     * This listener is optional; while it is null, taps on rows do nothing. Holders read this
     * field on every tap, so it can be set or replaced after rows exist.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The caller's list is stored as given. A null list yields zero rows through getItemCount.
     */
    public ResourceDefaultPageAdapter(List<RentalSiteDTO> rentalSiteDTOs) {
        mRentalSites = rentalSiteDTOs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_default_page, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            RentalSiteDTO dto = mRentalSites.get(position);
            ((ViewHolder) holder).bindData(dto);
        }
    }

    @Override
    public int getItemCount() {
        if (mRentalSites != null) {
            return mRentalSites.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView ivCover;
        private TextView tvResourceName;
        private TextView tvAddress;
        private TextView tvPrice;
        private TextView tvSpec;
        private TextView tvMakeAppoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            ivCover = (NetworkImageView) itemView.findViewById(R.id.iv_cover);
            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvMakeAppoint = (TextView) itemView.findViewById(R.id.tv_make_appoint);

            // The adapter position is read at tap time, so it reflects the row's current place in
            // the list rather than where it was first bound.
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        public void bindData(RentalSiteDTO dto) {
            // Each optional field sets both its text and its visibility, so a recycled row that
            // hid a field for one site shows it again for the next.
            if (!Utils.isNullString(dto.getAvgPriceStr())) {
                tvPrice.setText(RentalUtils.getSpannableRentalSitePrice(dto.getAvgPriceStr()));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }

            if (!Utils.isNullString(dto.getSpec())) {
                // The separator is part of the spec text, so it disappears together with the spec
                // when the spec is missing.
                tvSpec.setText(dto.getSpec() + " · ");
                tvSpec.setVisibility(View.VISIBLE);
            } else {
                tvSpec.setVisibility(View.GONE);
            }

            ivCover.setConfig(new NetworkImageView.Config(3));
            // The cover is requested on every bind, including for recycled rows, with
            // R.drawable.default_bg passed alongside the site's cover URL.
            RequestManager.applyPortrait(ivCover, R.drawable.default_bg, dto.getCoverUrl());

            if (!Utils.isNullString(dto.getSiteName())) {
                tvResourceName.setText(dto.getSiteName());
                tvResourceName.setVisibility(View.VISIBLE);
            } else {
                tvResourceName.setVisibility(View.GONE);
            }

            if (!Utils.isNullString(dto.getAddress())) {
                tvAddress.setText(dto.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The position is an index into the same list that was given to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
