/*
 * Shows where the user's car is parked. actionActivity passes the location as a JSON string extra
 * under "json"; onCreate parses it into a ParkingCarLocationDTO and fills the plate, location,
 * space number and entry photo.
 */
package com.taltevo.android.vendor.modual.park.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarLocationDTO;

/**
 * Where the user's car is parked (json: the car's location): floor, space and the photo taken
 * at entry.
 */
public class SearchCarActivity extends BaseFragmentActivity {

    /**
     * The caller serialises the location itself; the extra key must match the one read in
     * onCreate.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, SearchCarActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_search_car);
        // Parsed once on create, so showing another location means starting the activity again.
        ParkingCarLocationDTO location = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarLocationDTO.class);
        // Without a location the layout stays as inflated, with no texts and no photo set.
        if (location == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(location.getPlateNumber());
        ((TextView) findViewById(R.id.tv_location)).setText(location.getLocation());
        ((TextView) findViewById(R.id.tv_space_no)).setText(location.getSpaceNo());
        // The cast requires iv_car to be a NetworkImageView in the layout.
        RequestManager.applyPortrait((NetworkImageView) findViewById(R.id.iv_car), R.drawable.default_bg, location.getCarImageUrl());
    }
}
