/*
 * Shows the verifying screen and closes it from its done button. Overriding finish makes every
 * close post AuthFinishEvent before the activity goes away. That post is how subscribers on the
 * default event bus learn the flow is over.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user the address application was sent and waits for verification; leaving it ends
 * the authentication flow (its screens close on {@link AuthFinishEvent}).
 */
public class AuthAddressVerifyingActivity extends BaseFragmentActivity {
    private static final String KEY_FROM_SCAN = "key_from_scan";

    public static void actionActivity(Context context, boolean isFromScan) {
        Intent intent = new Intent(context, AuthAddressVerifyingActivity.class);
        intent.putExtra(KEY_FROM_SCAN, isFromScan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_address_verifying);
        findViewById(R.id.btn_done).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The event is posted in finish rather than in the click handler, so any other call to
        // finish, such as leaving by back, also ends the flow.
        EventBus.getDefault().post(new AuthFinishEvent());
        super.finish();
    }
}
