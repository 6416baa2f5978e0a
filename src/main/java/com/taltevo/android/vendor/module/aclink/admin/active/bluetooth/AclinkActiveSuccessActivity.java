/*
 * Confirms a finished activation. The screen reads the device name from the "name" extra and
 * formats it into the success text. It posts ActiveResultEvent(true) as soon as it is created, and
 * the continue button simply finishes it.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends a Bluetooth QR activation: names the activated device and tells the lists (through
 * ActiveResultEvent) to rescan; "continue" goes back to activate the next one.
 */
public class AclinkActiveSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String name) {
        Intent intent = new Intent(context, AclinkActiveSuccessActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_aclink_active_success);
        String name = getIntent().getStringExtra("name");
        // With no name, the layout's default text stays.
        if (!Utils.isNullString(name)) {
            ((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.aclink_300_active_success, name));
        }
        // Because the event is posted in onCreate, it is posted again whenever the activity is
        // recreated, for example on rotation.
        EventBus.getDefault().post(new ActiveResultEvent(true));
        findViewById(R.id.btn_continue_active).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Finishing returns to whichever activity started this one.
                finish();
            }
        });
    }
}
