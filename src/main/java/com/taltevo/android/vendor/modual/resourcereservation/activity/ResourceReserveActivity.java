/*
 * Hosts a ReserveFragment and hands it every extra of the launching intent as its arguments,
 * including rentalSiteID.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;

/**
 * Route resource-reservation/booking: hosts the booking page of the resource in rentalSiteID.
 */
public class ResourceReserveActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_reserve);
        if (savedInstanceState == null) {
            ReserveFragment fragment = new ReserveFragment();
            // An empty Bundle stands in when the intent has no extras, so the fragment always
            // receives an arguments object.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
