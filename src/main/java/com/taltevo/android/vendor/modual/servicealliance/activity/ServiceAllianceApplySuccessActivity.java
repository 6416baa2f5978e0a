/*
 * A confirmation screen that shows a fixed layout and closes when its done button is tapped.
 * actionActivity starts it from any Context with no extras, so it needs no input and returns
 * nothing.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Tells the user the service-alliance application was sent.
 */
public class ServiceAllianceApplySuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ServiceAllianceApplySuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_apply_success);
        findViewById(R.id.btn_done).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only this screen closes, and the caller gets no result back because it was
                // opened with a plain startActivity.
                finish();
            }
        });
    }
}
