/*
 * Sends a vehicle's verification request again, using the fields of the verification record passed
 * as JSON. The plate is shown. Submitting sends the record's lot, plate, owner name and phone,
 * brand, series and owner id, with the type code UN_AUTHORIZED. When the request completes, an
 * AttestationStatusEvent is posted for subscribers and the screen closes.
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
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends an unverified (or refused) vehicle (json) for verification again; the vehicle list
 * reloads afterwards.
 */
public class UploadVehicleActivity extends BaseFragmentActivity {
    private ParkingCarVerificationDTO mDto;

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, UploadVehicleActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_upload_vehicle);
        // A missing or unparsable record leaves mDto null; the plate then shows empty and submit
        // does nothing.
        mDto = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarVerificationDTO.class);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mDto == null ? "" : mDto.getPlateNumber());
        findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mDto != null) {
                    // Only the verification type is fixed here; every other value is passed on
                    // from the record as received, with no edits by the user.
                    mHandler.requestCarVerification(mDto.getParkingLotId(), mDto.getPlateNumber(), mDto.getPlateOwnerName(),
                            mDto.getPlateOwnerPhone(), ParkingCarVerificationType.UN_AUTHORIZED.getCode(), mDto.getCarBrand(),
                            mDto.getCarSeriesName(), mDto.getCarSeriesId(), mDto.getOwnerId());
                }
            }
        });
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
            // Posted before finish, so subscribers learn of the new request even though this
            // screen is closing.
            EventBus.getDefault().post(new AttestationStatusEvent());
            finish();
        }
    };
}
