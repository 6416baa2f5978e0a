/*
 * Shows one space for rent, parsed from the JSON extra, and closes at once when there is nothing
 * to parse. The rent amount flag decides whether the rent line appears. The booking button opens
 * SettleApplyActivity on its booking page with this space as the source; the listener holds on to
 * the parsed dto for that.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

/**
 * A space for rent: poster, building, position, area, rent (when shown), contact and description;
 * the user can book a viewing.
 */
public class BuildingSpaceDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String json, Byte rentAmountFlag, Byte areaSearchFlag) {
        Intent intent = new Intent(context, BuildingSpaceDetailActivity.class);
        intent.putExtra("json", json);
        // A Byte argument binds to the Serializable overload of putExtra, because widening a
        // reference wins over unboxing; that is why onCreate reads it back with
        // getSerializableExtra, and a null flag stays null.
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_space_detail);
        final BuildingForRentDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("json"), BuildingForRentDTO.class);
        // With nothing to show, the screen finishes before any view is filled.
        if (dto == null) {
            finish();
            return;
        }
        Byte rentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
        RequestManager.applyPortrait((NetworkImageView) findViewById(R.id.iv_poster), R.drawable.default_bg, dto.getPosterUrl());
        ((TextView) findViewById(R.id.tv_title)).setText(dto.getBuildingName());
        ((TextView) findViewById(R.id.tv_position)).setText(dto.getRentPosition());
        ((TextView) findViewById(R.id.tv_area)).setText(dto.getRentAreas());
        TextView tvRent = findViewById(R.id.tv_rent);
        tvRent.setText(dto.getRentAmount() == null ? "" : String.valueOf(dto.getRentAmount()));
        // Rent is shown only when the flag equals TRUE's code, compared as primitive bytes rather
        // than boxed references; a null flag or any other value hides the line.
        tvRent.setVisibility(rentAmountFlag != null && rentAmountFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_contacts)).setText(dto.getContacts() + " " + (dto.getContactPhone() == null ? "" : dto.getContactPhone()));
        ((TextView) findViewById(R.id.tv_description)).setText(dto.getDescription());
        findViewById(R.id.btn_booking).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The page key selects the booking page, and the source type and id tell it which
                // space is being booked.
                Bundle args = new Bundle();
                args.putInt(SettleApplyActivity.KEY_PAGE, SettleApplyActivity.PAGE_BOOKING);
                args.putString("key_source_type", "building_for_rent");
                // A space without an id is booked under source id 0.
                args.putLong("key_source_id", dto.getId() == null ? 0L : dto.getId());
                SettleApplyActivity.actionActivity(BuildingSpaceDetailActivity.this, args);
            }
        });
    }
}
