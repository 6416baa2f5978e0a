package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.BrandActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Adds a vehicle (plate, owner name, brand and series) to the user's vehicles of the lot; the
 * vehicle list reloads when it was added.
 */
public class AddVehicleActivity extends BaseFragmentActivity {
    private static final String KEY_JSON = "json";

    private Long mParkingLotId;
    private EditText mEtPlateNumber;
    private EditText mEtName;
    private TextView mTvBrand;
    private String mCarBrand;
    private String mCarSeriesName;
    private Long mCarSeriesId;

    /** json: the vehicles the user already has (their lot is the lot of the new one). */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_add_vehicle);
        List<ParkingCarVerificationDTO> existing = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON),
                new TypeToken<List<ParkingCarVerificationDTO>>() {}.getType());
        if (existing != null && !existing.isEmpty()) {
            mParkingLotId = existing.get(0).getParkingLotId();
        }
        mEtPlateNumber = findViewById(R.id.et_plate_number);
        mEtName = findViewById(R.id.et_name);
        mTvBrand = findViewById(R.id.tv_brand);
        mTvBrand.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                BrandActivity.actionActivity(AddVehicleActivity.this);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        mCarBrand = event.carBrand;
        mCarSeriesName = event.name;
        mCarSeriesId = event.id;
        mTvBrand.setText(mCarBrand + " " + (mCarSeriesName == null ? "" : mCarSeriesName));
    }

    private void submit() {
        String plateNumber = mEtPlateNumber.getText().toString().trim().toUpperCase();
        if (!ParkUtil.checkPlateNumberValid(this, plateNumber) || !ParkUtil.checkPlateNumber(this, plateNumber)) {
            return;
        }
        mHandler.requestCarVerification(mParkingLotId, plateNumber, mEtName.getText().toString().trim(), null,
                ParkingCarVerificationType.UN_AUTHORIZED.getCode(), mCarBrand, mCarSeriesName, mCarSeriesId, CommunityHelper.getCommunityId());
    }

    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            EventBus.getDefault().post(new AttestationStatusEvent());
            finish();
        }
    };
}
