/*
 * Inflates the temporary-fee card and links its plate boxes to the shared plate keyboard. setData
 * keeps the chosen lot and requests the user's vehicles for it, and the list fills later in
 * onRequestComplete. The query button checks and saves the typed plate, then asks for the fee. A
 * fee reply opens the payment page with the fee, the lot and the same plate. Requests go through a
 * ParkHandler, and that handler routes replies back to this class by request id.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.activity.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingTempFeeDTO;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingTempFeeRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarVerificationsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The temporary-fee card of the parking home page: the user enters a plate on the plate keyboard
 * and asks for the fee, which opens the payment page. Also keeps the user's vehicles of the lot.
 */
public class TempCardRechargeView {
    private Activity mActivity;
    private View mView;
    private VerificationCodeView mCodeView;
    /**
     * The page's shared plate keyboard; only its inner NumberKeyboardView is passed on.
     */
    private KeyboardView mKeyboardView;
    /**
     * Null until the plate boxes finish loading; query and getKeyboardUtil depend on it.
     */
    private KeyboardNumberUtil mKeyboardUtil;
    private ParkingLotDTO mParkingLotDTO;
    /**
     * Kept from the query so the fee reply can open the payment page with the same plate.
     */
    private String mPlateNumber;
    /**
     * Cleared when the lot changes and filled only when the vehicle list reply arrives.
     */
    private final List<ParkingCarVerificationDTO> mList = new ArrayList<>();

    private final ParkHandler mHandler;

    public TempCardRechargeView(Activity activity, KeyboardView keyboardView) {
        mActivity = activity;
        mKeyboardView = keyboardView;
        mView = activity.getLayoutInflater().inflate(R.layout.view_park_temp_card_recharge, null);
        mCodeView = mView.findViewById(R.id.verification_code_view);
        // The boxes' edit texts exist only after the code view reports its load, so the keyboard
        // helper is built at that point.
        mCodeView.setOnEtLoadEndListener(() -> mKeyboardUtil = new KeyboardNumberUtil(mActivity,
                mKeyboardView.getKeyboardView(), mCodeView.getListEditText(), mCodeView));
        mView.findViewById(R.id.btn_query).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                query();
            }
        });
        mHandler = new ParkHandler(activity) {
            @Override
            public void call(Request request) {
                // Requests are run and cancelled through a BaseFragmentActivity host; with any
                // other host, call and cancel do nothing.
                if (mActivity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) mActivity).executeRequest(request);
                }
            }

            @Override
            public void cancel(Request request) {
                if (mActivity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) mActivity).executeCancel(request);
                }
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDesc) {
                // Only fee errors are shown as a toast and reported as handled; every other error
                // returns false.
                if (request.getId() == REST_GET_PARKING_TEMP_FEE) {
                    ToastManager.show(mActivity, errDesc);
                    return true;
                }
                return false;
            }
        };
    }

    public View getView() {
        return mView;
    }

    public void hideView() {
        mView.setVisibility(View.GONE);
    }

    public KeyboardNumberUtil getKeyboardUtil() {
        return mKeyboardUtil;
    }

    /** The user's vehicles of the current lot. */
    public List<ParkingCarVerificationDTO> getList() {
        return mList;
    }

    /**
     * Hides the card for a null lot, or shows it for a lot and starts the vehicle request with the
     * lot's id and owner id.
     */
    public void setData(ParkingLotDTO parkingLotDTO) {
        mParkingLotDTO = parkingLotDTO;
        // Cleared at once, so the previous lot's vehicles are gone while the new request is
        // pending.
        mList.clear();
        mView.setVisibility(parkingLotDTO == null ? View.GONE : View.VISIBLE);
        if (parkingLotDTO != null) {
            mHandler.listParkingCarVerifications(parkingLotDTO.getId(), parkingLotDTO.getOwnerId());
        }
    }

    private void query() {
        // Does nothing before a lot is set or before the boxes have loaded.
        if (mParkingLotDTO == null || mKeyboardUtil == null) {
            return;
        }
        mPlateNumber = mKeyboardUtil.toString();
        // Two ParkUtil checks must both pass; either one can stop the query, and the checks are
        // given the activity.
        if (!ParkUtil.checkPlateNumberValid(mActivity, mPlateNumber) || !ParkUtil.checkPlateNumber(mActivity, mPlateNumber)) {
            return;
        }
        // The keyboard is hidden and the plate saved only after validation, so a bad plate leaves
        // the keyboard open and saves nothing.
        mKeyboardUtil.hideKeyboard();
        ParkUtil.savePlateNumber(mActivity, mPlateNumber);
        mHandler.getParkingTempFee(mParkingLotDTO.getId(), mPlateNumber, mParkingLotDTO.getOwnerId());
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The reply is cast by request id, so each id must match its own response type.
        if (request.getId() == ParkHandler.REST_GET_PARKING_TEMP_FEE) {
            ParkingTempFeeDTO fee = ((ParkingGetParkingTempFeeRestResponse) response).getResponse();
            // A reply with no fee body opens nothing.
            if (fee != null) {
                TempCardRechargeActivity.actionActivity(mActivity, fee, mParkingLotDTO, mPlateNumber);
            }
        } else if (request.getId() == ParkHandler.REST_LIST_PARKING_CAR_VERIFICATIONS) {
            ListParkingCarVerificationsResponse list = ((ParkingListParkingCarVerificationsRestResponse) response).getResponse();
            // Cleared again on arrival, so if two list replies come in a row the list holds only
            // the latest one.
            mList.clear();
            if (list != null && list.getRequests() != null) {
                mList.addAll(list.getRequests());
            }
        }
    }
}
