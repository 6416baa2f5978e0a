/*
 * Opens the reservation record list for one resource type by hosting an OrderRecordFragment. The
 * pay mode and resource type id travel as intent extras and are passed on to the fragment.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;

/**
 * The user's reservation records of one resource type.
 */
public class ReservationRecordActivity extends BaseFragmentActivity {
    private static final String KEY_PAY_MODE = "payMode";
    private static final String KEY_RESOURCE_TYPE_ID = "resourceTypeId";

    public static void actionActivity(Context context, Byte payMode, Long resourceTypeId) {
        Intent intent = new Intent(context, ReservationRecordActivity.class);
        // Null arguments become 0. Each conditional unboxes to a primitive, so the extras are
        // stored as byte and long, which matches the getByteExtra and getLongExtra calls in
        // onCreate.
        intent.putExtra(KEY_PAY_MODE, payMode == null ? (byte) 0 : payMode);
        intent.putExtra(KEY_RESOURCE_TYPE_ID, resourceTypeId == null ? 0L : resourceTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        setTitle(R.string.reservation_record_title);
        // Adds the fragment only on first creation. After recreation, the fragment manager
        // restores the existing fragment, and replacing it would throw away its restored state.
        if (savedInstanceState == null) {
            byte payMode = getIntent().getByteExtra(KEY_PAY_MODE, (byte) 0);
            long resourceTypeId = getIntent().getLongExtra(KEY_RESOURCE_TYPE_ID, 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, OrderRecordFragment.newInstance(null, resourceTypeId, payMode))
                    .commit();
        }
    }
}
