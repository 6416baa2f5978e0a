/*
 * Adapts a list of BuildingForRentDTO to rows of item_rent_building for a ListView. Each row shows
 * the poster, building name, position, areas and rent. The flags given at construction decide, the
 * same way for every row, whether the position and the rent are visible. A null list counts as
 * empty.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import java.util.List;

/**
 * Spaces for rent: poster, building and position, area and (when the lease shows it) the rent;
 * the address is left out when the lease hides addresses.
 */
public class RentBuildingAdapter extends BaseAdapter {
    private final List<BuildingForRentDTO> mList;
    private final String mActionType;
    /**
     * Both flags take effect only when equal to TrueOrFalseFlag.TRUE; null or any other code
     * counts as false.
     */
    private final Byte mRentAmountFlag;
    private final Byte mHideAddressFlag;

    public RentBuildingAdapter(List<BuildingForRentDTO> list, String actionType, Byte rentAmountFlag, Byte hideAddressFlag) {
        mList = list;
        mActionType = actionType;
        mRentAmountFlag = rentAmountFlag;
        mHideAddressFlag = hideAddressFlag;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BuildingForRentDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row's place rather than the building.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view below is set on each call to
        // overwrite the values of the previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_building, parent, false);
        }
        BuildingForRentDTO dto = getItem(position);
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.iv_poster), R.drawable.default_bg, dto.getPosterUrl());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dto.getBuildingName());
        TextView tvPosition = convertView.findViewById(R.id.tv_position);
        // Compares byte values because the flag and the code are boxed Bytes, and == on them would
        // compare references.
        boolean hideAddress = mHideAddressFlag != null && mHideAddressFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
        tvPosition.setText(dto.getRentPosition());
        // The text is set even when hidden, so a recycled row never keeps another row's address.
        tvPosition.setVisibility(hideAddress ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_area)).setText(dto.getRentAreas());
        TextView tvRent = convertView.findViewById(R.id.tv_rent);
        boolean showRent = mRentAmountFlag != null && mRentAmountFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
        // A null rent shows as empty text; otherwise the rent shows in its plain string form, with
        // no unit added.
        tvRent.setText(dto.getRentAmount() == null ? "" : String.valueOf(dto.getRentAmount()));
        tvRent.setVisibility(showRent ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
