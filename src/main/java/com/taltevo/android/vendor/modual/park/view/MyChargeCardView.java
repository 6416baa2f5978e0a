/*
 * Inflates a block that opens the monthly-card page when tapped. setData decides from the whole
 * lot list whether the block is shown, and shows the current lot's name in it. The result of that
 * check is kept for getHasParkingLotSupportRecharge, so the value is only current after the latest
 * setData.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.activity.MyChargeCardActivity;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import java.util.List;

/**
 * The "my monthly cards" entry of the parking home page, shown when some lot of the community
 * takes monthly recharges.
 */
public class MyChargeCardView {
    private Activity mActivity;
    private View mView;
    private TextView mTvLotName;
    private boolean mHasParkingLotSupportRecharge;

    public MyChargeCardView(Activity activity) {
        mActivity = activity;
        mView = activity.getLayoutInflater().inflate(R.layout.view_park_my_charge_card, null);
        mTvLotName = mView.findViewById(R.id.tv_lot_name);
        // MildClickListener wraps the tap, and each tap opens the card list from the stored
        // activity.
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                MyChargeCardActivity.actionActivity(mActivity);
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void hideView() {
        mView.setVisibility(View.GONE);
    }

    public void setData(List<ParkingLotDTO> lots, ParkingLotDTO current) {
        setData(lots, current, false);
    }

    /** refresh: the cards changed (MyChargeCardEvent); the entry is rebuilt the same way. */
    public void setData(List<ParkingLotDTO> lots, ParkingLotDTO current, boolean refresh) {
        // Reset first, so a refresh whose list has no recharge lot hides the block instead of
        // keeping the old state.
        mHasParkingLotSupportRecharge = false;
        if (lots != null) {
            for (ParkingLotDTO lot : lots) {
                // Any lot in the list with flag 1 is enough, not just the current one; a null flag
                // counts as off. With lots flagged null, 0 and 1, the loop stops at the third and
                // the block shows.
                if (lot != null && lot.getMonthRechargeFlag() != null && lot.getMonthRechargeFlag() == 1) {
                    mHasParkingLotSupportRecharge = true;
                    break;
                }
            }
        }
        // The name comes from the current lot alone, so the block can show a lot that takes no
        // recharge itself while another lot does.
        mTvLotName.setText(current == null ? "" : current.getName());
        mView.setVisibility(mHasParkingLotSupportRecharge ? View.VISIBLE : View.GONE);
    }

    public boolean getHasParkingLotSupportRecharge() {
        return mHasParkingLotSupportRecharge;
    }
}
