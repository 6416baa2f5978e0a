/*
 * Shows the header of the parking screen: the current lot's name, a switch label, the user's
 * avatar, and a live count of either free spaces or parked cars. getView inflates the layout and
 * binds the views, so it must run before setData. setData fills in the name and, depending on the
 * lot's display type, starts one of two count requests through mHandler. Each reply reaches
 * onRequestComplete, which uses the request id to pick the response type and renders the count one
 * digit per view. Clicks on the avatar or the lot name go to the registered OnItemClickListener.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.GetParkingCarNumsResponse;
import com.taltevo.parking.rest.parking.ParkingCurrentInfoType;
import com.taltevo.parking.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingGetFreeSpaceNumRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingCarNumsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ParkLotView extends BaseParkView {

    private LinearLayout mllParkingLot;
    private TextView mTvParkingLot;
    private CircleImageView mCivAvator;
    private TextView mTvSwitch;
    private LinearLayout mllResidueStall;
    private TextView mTvTip;
    private RelativeLayout mRlUserAvatar;
    private LinearLayout mllCarportNum;

    /**
     * True when there is at most one lot to choose from. setData(ParkingLotDTO) reads it to hide
     * the switch label, so it keeps its last value (false at first) when that overload is called
     * directly.
     */
    private boolean isOnlyOne;
    private ParkingLotDTO dto;
    private OnItemClickListener listener;

    /**
     * Throttled click handler shared by the avatar and lot-name views. Clicks are dropped while no
     * listener is registered.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.rl_user_avatar) {
                    listener.onUserCenterClick();
                } else if (v.getId() == R.id.ll_parking_lot) {
                    listener.onParkingLotClick();
                }
            }
        }
    };

    public ParkLotView(Activity activity) {
        super(activity);
    }

    @Override
    public View getView() {
        // Inflated without a parent, so the layout params on the XML root are not applied here.
        mView = mLayoutInflater.inflate(R.layout.view_park_lot, null);
        mllParkingLot = mView.findViewById(R.id.ll_parking_lot);
        mTvSwitch = mView.findViewById(R.id.tv_switch);
        mllResidueStall = mView.findViewById(R.id.ll_residue_stall);
        mTvTip = mView.findViewById(R.id.tv_tip);
        mllCarportNum = mView.findViewById(R.id.ll_carport_num);
        mRlUserAvatar = mView.findViewById(R.id.rl_user_avatar);
        mTvParkingLot = mView.findViewById(R.id.tv_parking_lot);
        mCivAvator = mView.findViewById(R.id.civ_avatar);
        mRlUserAvatar.setOnClickListener(mildClickListener);
        mllParkingLot.setOnClickListener(mildClickListener);
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // A null avatar URL is replaced with an empty string before it is passed on with the
        // default avatar drawable.
        String avatarUrl = userInfo.getAvatarUrl() == null ? "" : userInfo.getAvatarUrl();
        RequestManager.applyPortrait(mCivAvator, R.drawable.user_avatar_icon, avatarUrl);
        return mView;
    }

    @Override
    public void setData(ParkingLotDTO dto) {
        this.dto = dto;
        String parkingLotShowName = dto.getName();  //园区显示名称
        mTvParkingLot.setText(parkingLotShowName);
        // Width is reset to WRAP_CONTENT so the name box sizes to the new text, not to a fixed
        // width set earlier.
        ViewGroup.LayoutParams layoutParams = mTvParkingLot.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvParkingLot.setLayoutParams(layoutParams);
        mTvSwitch.setVisibility(isOnlyOne ? View.GONE : View.VISIBLE);
        /*
         * 展示类型(【展示剩余车位数】或【展示当前车辆数】)
         */
        Byte carOrFreeNum = dto.getCurrentInfoType();
        //车辆 或 车位 数量
        mllResidueStall.setVisibility(View.GONE);
        // The count panel stays hidden until a reply carrying a number arrives. A type code
        // matching neither FREE_PLACE nor CAR_NUM starts no request, so the panel stays hidden.
        if (ParkingCurrentInfoType.FREE_PLACE.equals(ParkingCurrentInfoType.fromCode(carOrFreeNum))) {
            mHandler.getFreeSpaceNum(dto.getId(), dto.getOwnerId());
        } else if (ParkingCurrentInfoType.CAR_NUM.equals(ParkingCurrentInfoType.fromCode(carOrFreeNum))) {
            mHandler.getParkingCarNums(dto.getId(), dto.getOwnerId());
        }
    }

    public void setData(List<ParkingLotDTO> parkingLotList, ParkingLotDTO parkingLotDTO) {
        // A null or empty list counts as a single lot: sizes 0 and 1 give true, size 2 gives
        // false. This must be set before setData reads it.
        isOnlyOne = CollectionUtils.isEmpty(parkingLotList) || parkingLotList.size() <= 1;
        setData(parkingLotDTO);
        showView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onUserCenterClick();

        void onParkingLotClick();
    }

    /**
     * Field initializers run after the superclass constructor, so this handler is built with
     * whatever mActivity that constructor left. Requests are only run or cancelled when the
     * activity is a BaseFragmentActivity.
     */
    private ParkHandler mHandler = new ParkHandler(mActivity) {

        @Override
        public void call(Request request) {
            if (mActivity != null && mActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) mActivity).executeRequest(request);
            }
        }

        @Override
        public void cancel(Request request) {
            if (mActivity != null && mActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) mActivity).executeCancel(request);
            }
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Errors are not acted on, so the count panel keeps the hidden state setData gave it.
            return false;
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The request id tells which of the two count calls replied, and so which response class
        // to cast to. Any other id falls through the switch untouched.
        int actionCode = request.getId();
        switch (actionCode) {
            case ParkHandler.REST_GET_FREE_SPACE_NUM:
                ParkingFreeSpaceNumDTO freeSpaceResponse = ((ParkingGetFreeSpaceNumRestResponse) response).getResponse();
                // A reply with no DTO or a null count hides the panel instead of leaving an older
                // number on screen.
                if (freeSpaceResponse != null && freeSpaceResponse.getFreeSpaceNum() != null) {
                    updateResidueStallUI(freeSpaceResponse.getFreeSpaceNum(), getString(R.string.current_residue_stall));
                    mllResidueStall.setVisibility(View.VISIBLE);
                } else {
                    mllResidueStall.setVisibility(View.GONE);
                }
                break;
            case ParkHandler.REST_GET_PARKING_CAR_NUMS:
                GetParkingCarNumsResponse carNumsResponse = ((ParkingGetParkingCarNumsRestResponse) response).getResponse();
                if (carNumsResponse != null && carNumsResponse.getCarNum() != null) {
                    updateResidueStallUI(carNumsResponse.getCarNum(), getString(R.string.current_be_on_stall));
                    mllResidueStall.setVisibility(View.VISIBLE);
                } else {
                    mllResidueStall.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void updateResidueStallUI(int freeSpaceNum, String tips) {
        // Old digit views are removed first so repeated replies don't append to earlier numbers.
        // Each character of the decimal string gets its own view; for example, 125 becomes three
        // views reading 1, 2 and 5.
        mllCarportNum.removeAllViews();
        String num = String.valueOf(freeSpaceNum);
        char[] chars = num.toCharArray();
        mTvTip.setText(tips);
        for (char c : chars) {
            View childrenView = getChildrenView(c);
            mllCarportNum.addView(childrenView);
        }
    }


    private View getChildrenView(char c) {
        // Inflated against mllResidueStall with attachToRoot false, so the root's layout params
        // come from that parent but nothing is attached. The caller adds the view to
        // mllCarportNum.
        TextView view = (TextView) mLayoutInflater.inflate(R.layout.layout_park_home_carport_num, mllResidueStall, false);
        view.setText(String.valueOf(c));
        return view;
    }

}
