/*
 * First step of a parking-card application. actionActivity puts the lot (as JSON), the prefilled
 * plate and name, the card type id and the refer id into extras, and onCreate reads them back.
 * Tapping the brand opens BrandActivity, and the GetBrandEvent it produces stores the brand,
 * series name and series id. next checks the plate and the name, then packs every value into a
 * Bundle for AgreementActivity. Nothing is sent to the server in this step.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The parking-card application form: plate, applicant, phone, car brand/series and colour. The
 * next step is the lot's agreement, which carries the application on.
 */
public class ApplyCardActivity extends BaseFragmentActivity {
    /**
     * Kept only so that it can be encoded as JSON again for the next step.
     */
    private ParkingLotDTO mParkingLotDTO;
    private String mCardTypeId;
    /**
     * 0 when the caller passed null, because actionActivity stores null as 0L.
     */
    private long mReferId;
    private EditText mEtPlateNumber;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtColor;
    private TextView mTvBrand;
    /**
     * Set only by a GetBrandEvent; if the user never picks a brand, these stay null or 0 and are
     * passed on that way.
     */
    private String mCarBrand;
    private String mCarSeriesName;
    private long mCarSeriesId;

    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO, String plateNumber, String name, String cardTypeId, Long referId) {
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra("json", GsonHelper.toJson(parkingLotDTO));
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("name", name);
        intent.putExtra("cardTypeId", cardTypeId);
        // A null refer id is stored as 0L, so getLongExtra always reads back a number.
        intent.putExtra("referId", referId == null ? 0L : referId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply_card);
        Intent intent = getIntent();
        mParkingLotDTO = GsonHelper.fromJson(intent.getStringExtra("json"), ParkingLotDTO.class);
        mCardTypeId = intent.getStringExtra("cardTypeId");
        mReferId = intent.getLongExtra("referId", 0L);
        mEtPlateNumber = findViewById(R.id.et_plate_number);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtColor = findViewById(R.id.et_car_color);
        mTvBrand = findViewById(R.id.tv_brand);
        // The prefilled plate and name stay editable.
        mEtPlateNumber.setText(intent.getStringExtra("plateNumber"));
        mEtName.setText(intent.getStringExtra("name"));
        mTvBrand.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                BrandActivity.actionActivity(ApplyCardActivity.this);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                next();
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
        // A null series id is stored as 0.
        mCarSeriesId = event.id == null ? 0L : event.id;
        // The label is the brand, a space and the series name, or the brand alone when the series
        // name is null.
        mTvBrand.setText(mCarBrand + " " + (mCarSeriesName == null ? "" : mCarSeriesName));
    }

    private void next() {
        // Trimmed and then upper-cased, so " ab123 " becomes "AB123" before the checks.
        String plateNumber = mEtPlateNumber.getText().toString().trim().toUpperCase();
        // The two ParkUtil checks run in order, and the second runs only if the first passes; if
        // either returns false, next stops here.
        if (!ParkUtil.checkPlateNumberValid(this, plateNumber) || !ParkUtil.checkPlateNumber(this, plateNumber)) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        // Only the name is required; the phone and the colour are not checked and can be empty.
        if (TextUtils.isEmpty(name)) {
            ToastManager.show(this, R.string.park_apply_name_empty);
            return;
        }
        // The keys for the lot, plate, name, card type and refer id match the ones onCreate reads;
        // AgreementActivity has to read these same keys.
        Bundle extras = new Bundle();
        extras.putString("json", GsonHelper.toJson(mParkingLotDTO));
        extras.putString("plateNumber", plateNumber);
        extras.putString("name", name);
        extras.putString("phone", mEtPhone.getText().toString().trim());
        extras.putString("carBrand", mCarBrand);
        extras.putString("carSeriesName", mCarSeriesName);
        extras.putLong("carSeriesId", mCarSeriesId);
        extras.putString("carColor", mEtColor.getText().toString().trim());
        extras.putString("cardTypeId", mCardTypeId);
        extras.putLong("referId", mReferId);
        AgreementActivity.actionActivity(this, extras);
    }
}
