/*
 * Shows one vehicle, decoded from a JSON extra, and lets the user pick a new brand for it.
 * actionActivity puts the DTO's JSON under KEY_JSON, and onCreate decodes it into mDto and fills
 * in the plate, brand and status. Tapping the brand opens BrandActivity. The GetBrandEvent it
 * produces updates the label and makes mHandler send an update-car-info request. When that request
 * completes, mHandler posts an AttestationStatusEvent, and this activity's own subscriber then
 * asks for the verification list again, so the calls run in the order pick, update, event, relist.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.BrandActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One vehicle of the user: plate, brand and verification state; the brand can be changed.
 */
public class VehicleInfoActivity extends BaseFragmentActivity {
    /**
     * Extra key that both actionActivity and onCreate use; the two sides must agree on it.
     */
    private static final String KEY_JSON = "json";

    /**
     * Stays null when decoding the extra gives nothing, which is why onCreate and both subscribers
     * check it before reading it.
     */
    private ParkingCarVerificationDTO mDto;
    private TextView mTvBrand;
    private TextView mTvStatus;

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_vehicle_info);
        mDto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCarVerificationDTO.class);
        mTvBrand = findViewById(R.id.tv_brand);
        mTvStatus = findViewById(R.id.tv_status);
        if (mDto != null) {
            ((TextView) findViewById(R.id.tv_plate_number)).setText(mDto.getPlateNumber());
            mTvBrand.setText(mDto.getCarBrand());
            // The status is shown as its raw value through String.valueOf, and as empty text when
            // it is null.
            mTvStatus.setText(mDto.getStatus() == null ? "" : String.valueOf(mDto.getStatus()));
        }
        mTvBrand.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                BrandActivity.actionActivity(VehicleInfoActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        // Without a decoded vehicle there is no id to update, so the picked brand is ignored
        // completely, label included.
        if (mDto != null) {
            // The label is the brand, a space and the series name; a null series name leaves only
            // the brand and a trailing space.
            mTvBrand.setText(event.carBrand + " " + (event.name == null ? "" : event.name));
            // Sends the vehicle's id and its current default flag, unchanged, together with the
            // picked series id, brand and name.
            mHandler.updateCarInfo(mDto.getId(), mDto.getDefaultCarFlag(), event.id, event.carBrand, event.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        // Runs for every AttestationStatusEvent, including the one posted from onComplete below;
        // with no decoded vehicle it passes null lot and owner ids.
        mHandler.listParkingCarVerifications(mDto == null ? null : mDto.getParkingLotId(), mDto == null ? null : mDto.getOwnerId());
    }

    /**
     * Sends the handler's requests and cancellations through this activity's executeRequest and
     * executeCancel, so they run within the activity's request handling.
     */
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
            // Only a completed update-car-info request posts the event; other responses, such as
            // the relisting, are not acted on here.
            if (request.getId() == REST_UPDATE_CAR_INFO) {
                EventBus.getDefault().post(new AttestationStatusEvent());
            }
        }
    };
}
