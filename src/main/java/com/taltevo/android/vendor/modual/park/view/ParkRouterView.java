/*
 * Inflates a row of function entries for one lot. Each call to setData rebuilds the row from the
 * lot's flags and links, and every entry keeps the ParkingFunctionEnum code of its function. A tap
 * passes that code to the listener, which picks the page to open; the block hides itself when the
 * lot is missing or no function is on.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.parking.rest.parking.ParkingFunctionEnum;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

/**
 * The functions the current parking lot offers (monthly card application, recharge, car lock,
 * car search, VIP parking, invoice, user notice); a tap passes the function code on.
 */
public class ParkRouterView {

    /**
     * Gets the chosen function's code; callers compare it with ParkingFunctionEnum codes.
     */
    public interface OnItemClickListener {
        void onItemClick(Byte code);
    }

    private Activity mActivity;
    private View mView;
    private LinearLayout mLlFunctions;
    private OnItemClickListener mOnItemClickListener;

    public ParkRouterView(Activity activity) {
        mActivity = activity;
        mView = activity.getLayoutInflater().inflate(R.layout.view_park_router, null);
        mLlFunctions = mView.findViewById(R.id.ll_functions);
    }

    public View getView() {
        return mView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void hideView() {
        mView.setVisibility(View.GONE);
    }

    public void setData(ParkingLotDTO lot) {
        // Old entries are cleared first, so calling setData again for the same or another lot
        // doesn't add duplicates.
        mLlFunctions.removeAllViews();
        if (lot == null) {
            hideView();
            return;
        }
        // The checks run in a fixed order, and that order is the order of the entries on screen.
        if (isOn(lot.getMonthCardFlag())) {
            addItem(ParkingFunctionEnum.MONTH_CARD_APPLY.getCode(), R.string.park_function_month_card_apply);
        }
        if (isOn(lot.getMonthRechargeFlag())) {
            addItem(ParkingFunctionEnum.MONTH_RECHARGE.getCode(), R.string.park_function_month_recharge);
        }
        if (isOn(lot.getLockCarFlag())) {
            addItem(ParkingFunctionEnum.LOCK_CAR.getCode(), R.string.park_function_lock_car);
        }
        if (isOn(lot.getSearchCarFlag())) {
            addItem(ParkingFunctionEnum.SEARCH_CAR.getCode(), R.string.park_function_search_car);
        }
        // URL and notice entries show only when the text is non-empty by Utils.isNullString,
        // rather than by a flag.
        if (!Utils.isNullString(lot.getVipParkingUrl())) {
            addItem(ParkingFunctionEnum.VIP_PARKING.getCode(), R.string.park_function_vip_parking);
        }
        if (!Utils.isNullString(lot.getInvoiceUrl())) {
            addItem(ParkingFunctionEnum.INVOICE_APPLY.getCode(), R.string.park_function_invoice_apply);
        }
        if (!Utils.isNullString(lot.getSummary())) {
            addItem(ParkingFunctionEnum.USER_NOTICE.getCode(), R.string.park_function_user_notice);
        }
        // Visibility follows the number of entries added, so a lot with every flag off and no
        // links hides the block.
        mView.setVisibility(mLlFunctions.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private static boolean isOn(Byte flag) {
        // Only the value 1 counts as on; null, 0 or any other value is off.
        return flag != null && flag == 1;
    }

    private void addItem(final Byte code, int nameRes) {
        // Inflated with the row as parent but not attached, so the row's layout params apply
        // before addView.
        TextView item = (TextView) mActivity.getLayoutInflater().inflate(R.layout.item_park_function, mLlFunctions, false);
        item.setText(nameRes);
        // The listener is read when tapped, not when the entry is made, so it can be set after
        // setData.
        item.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(code);
                }
            }
        });
        mLlFunctions.addView(item);
    }
}
