/*
 * Collects a plate number and a brand and series for a new vehicle, and returns them as a result
 * to the activity that started it. Tapping the brand opens BrandActivity, and the choice comes
 * back as a GetBrandEvent that fills the brand fields. Submitting checks the plate, sets RESULT_OK
 * with the plate, brand, series name and series id, and finishes.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.apply.BrandActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a vehicle (plate, brand and series): started for result 1, it hands the vehicle back to
 * VehicleManagerActivity, which requests its verification for its own lot and owner.
 */
public class AddVehicleActivity extends BaseFragmentActivity {
    private static final String KEY_JSON = "json";

    private EditText mEtPlateNumber;
    private TextView mTvBrand;
    private String mCarBrand;
    private String mCarSeriesName;
    /**
     * Boxed, so it stays null until a brand is picked; a null id goes into the result as a null
     * extra, not as 0.
     */
    private Long mCarSeriesId;

    /** json: the vehicles the user already has. */
    public static void actionActivity(Context context, String json) {
        // The context must be an Activity, since the cast below throws ClassCastException
        // otherwise; request code 1 is what the caller's onActivityResult receives.
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra(KEY_JSON, json);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_add_vehicle);
        mEtPlateNumber = findViewById(R.id.et_plate_number);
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
        // A pick with no series name, such as brand "X" with a null name, shows "X " with a
        // trailing space.
        mTvBrand.setText(mCarBrand + " " + (mCarSeriesName == null ? "" : mCarSeriesName));
    }

    private void submit() {
        String plateNumber = mEtPlateNumber.getText().toString().trim().toUpperCase();
        // Only the plate is checked; submitting before any brand is picked returns null brand,
        // series name and series id.
        if (!ParkUtil.checkPlateNumberValid(this, plateNumber) || !ParkUtil.checkPlateNumber(this, plateNumber)) {
            return;
        }
        // These extra keys are what the caller reads back from the result.
        setResult(RESULT_OK, new Intent().putExtra("plateNumber", plateNumber).putExtra("carBrand", mCarBrand)
                .putExtra("carSeriesName", mCarSeriesName).putExtra("carSeriesId", mCarSeriesId));
        finish();
    }
}
