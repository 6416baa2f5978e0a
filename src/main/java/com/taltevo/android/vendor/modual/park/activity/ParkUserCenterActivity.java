/*
 * Shows the parking user center: the cached user's avatar and nickname, plus four entry rows that
 * open the order record, charge card, vehicle management and card application screens. The parking
 * lot arrives as a JSON extra and is parsed once in parseArgument. The click handlers pass its VIP
 * URL, owner id and id on to the next screens, and the charge card row is shown only when the
 * caller asks for it.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.rest.user.UserInfo;

/**
 * 「停车」用户中心
 */
public class ParkUserCenterActivity extends BaseFragmentActivity {

    private LinearLayout mllOrderRecord;
    private LinearLayout mllMyChargeCard;
    private LinearLayout mllVehicleManagement;
    private LinearLayout mllRechargeCardApplyRecord;
    private CircleImageView mCivAvatar;
    private TextView mTvUserName;
    private ParkingLotDTO mParkingLotDTO;
    private boolean isShowMyChargeCard;

    /**
     * The lot is serialized with GsonHelper because the intent carries it as a string;
     * parseArgument turns it back into a ParkingLotDTO.
     */
    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO,boolean isShowMyChargeCard) {
        Intent intent = new Intent(context, ParkUserCenterActivity.class);
        intent.putExtra("parkingLotDTO", GsonHelper.toJson(parkingLotDTO));
        intent.putExtra("is_show_my_charge_card", isShowMyChargeCard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_user_center);
        initialize();
    }

    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("parkingLotDTO");
        isShowMyChargeCard = intent.getBooleanExtra("is_show_my_charge_card", false);
        // With an empty or absent extra, mParkingLotDTO stays null.
        if (!TextUtils.isEmpty(json)) {
            mParkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);
        }
    }

    private void initData() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // A null nickname or avatar URL becomes an empty string; applyPortrait also receives the
        // default avatar drawable.
        String name = userInfo.getNickName() == null ? "" : userInfo.getNickName();
        String avatarUrl = userInfo.getAvatarUrl() != null ? userInfo.getAvatarUrl() : "";
        RequestManager.applyPortrait(mCivAvatar, R.drawable.user_avatar_icon, avatarUrl);
        mTvUserName.setText(name);
        // The flag defaults to false when the extra is missing, so the row stays hidden unless the
        // caller requests it.
        mllMyChargeCard.setVisibility(isShowMyChargeCard?View.VISIBLE:View.GONE);
    }

    private void initView() {
        mllOrderRecord = (LinearLayout) findViewById(R.id.ll_order_record);
        mllMyChargeCard = (LinearLayout) findViewById(R.id.ll_my_charge_card);
        mllVehicleManagement = (LinearLayout) findViewById(R.id.ll_vehicle_management);
        mllRechargeCardApplyRecord = (LinearLayout) findViewById(R.id.ll_recharge_card_apply_record);
        mCivAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
    }

    private void initListener() {
        mllOrderRecord.setOnClickListener(mildClickListener);
        mllMyChargeCard.setOnClickListener(mildClickListener);
        mllVehicleManagement.setOnClickListener(mildClickListener);
        mllRechargeCardApplyRecord.setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_order_record){ //订单
                // Order records get the lot's VIP parking URL and owner id;
                // ParkOrderRecordActivity.actionActivity drops an empty URL or a null owner.
                ParkOrderRecordActivity.actionActivity(ParkUserCenterActivity.this,mParkingLotDTO.getVipParkingUrl(),mParkingLotDTO.getOwnerId());
            }else if (v.getId() == R.id.ll_my_charge_card){ //我的充值卡
                MyChargeCardActivity.actionActivity(ParkUserCenterActivity.this);
            }else if (v.getId() == R.id.ll_vehicle_management){ //车辆管理
                VehicleManagerActivity.actionActivity(ParkUserCenterActivity.this,mParkingLotDTO.getId(),mParkingLotDTO.getOwnerId());
            }else if (v.getId() == R.id.ll_recharge_card_apply_record){ //充值卡申请记录
                ApplyProgressActivity.actionActivity(ParkUserCenterActivity.this,mParkingLotDTO);
            }
        }
    };

    /**
     * getBaseActionBar can return null, hence the check; when present, the bar gets no divider and
     * an empty title.
     */
    private void initToolbar() {
        BaseActionBar toolbar = getBaseActionBar();
        if (toolbar != null){
            toolbar.setShowDivide(false);
            toolbar.setTitle("");
        }
    }

}
