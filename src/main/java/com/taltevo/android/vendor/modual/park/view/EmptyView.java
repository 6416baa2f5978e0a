/*
 * Inflates the page's empty-state block, which starts hidden. setData shows it only for a missing
 * lot, while showView shows it with the fixed no-lot hint whatever was set before.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

/**
 * Shown on the parking home page when the community has no parking lot (or the lot offers nothing).
 */
public class EmptyView {
    private View mView;
    private TextView mTvHint;

    public EmptyView(Activity activity) {
        // Inflated with no parent, so the caller adds getView() to its own layout; the hidden
        // state holds until setData or showView is called.
        mView = activity.getLayoutInflater().inflate(R.layout.view_park_empty, null);
        mTvHint = mView.findViewById(R.id.tv_hint);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void setData(ParkingLotDTO parkingLotDTO) {
        // A null lot shows the block and any real lot hides it; the hint text is left as it was.
        mView.setVisibility(parkingLotDTO == null ? View.VISIBLE : View.GONE);
    }

    public void showView() {
        mTvHint.setText(R.string.park_no_parking_lot);
        mView.setVisibility(View.VISIBLE);
    }
}
