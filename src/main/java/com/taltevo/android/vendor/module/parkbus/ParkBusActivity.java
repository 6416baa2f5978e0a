/*
 * Shows the park-bus page from a layout, titled with the display name passed in the intent.
 * actionActivity is the way in. When the name is missing or empty, the fixed park-bus title is
 * used instead.
 */
package com.taltevo.android.vendor.module.parkbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Routes community-bus/index and access-control/parkbus: the park bus page, titled with the
 * entry's display name.
 */
public class ParkBusActivity extends BaseFragmentActivity {
    /**
     * The extra key that actionActivity writes and onCreate reads.
     */
    private static final String KEY_DISPLAY_NAME = "displayName";

    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, ParkBusActivity.class);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_bus);
        String displayName = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        setTitle(TextUtils.isEmpty(displayName) ? getString(R.string.park_bus_title) : displayName);
    }
}
