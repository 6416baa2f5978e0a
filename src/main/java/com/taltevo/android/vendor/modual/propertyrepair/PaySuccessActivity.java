/*
 * A plain success page for the caller's onActivityResult under REQUEST_CODE; it has no inputs. The
 * confirm button only closes it.
 */
package com.taltevo.android.vendor.modual.propertyrepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Tells the user the payment of a property-repair task succeeded; closing it returns RESULT_OK
 * so the task detail reloads.
 */
public class PaySuccessActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 10004;

    public static void actionActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PaySuccessActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_repair_pay_success);
        // The result is set at creation, so the caller gets RESULT_OK however the page is closed,
        // including by back.
        setResult(RESULT_OK);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> finish());
    }
}
