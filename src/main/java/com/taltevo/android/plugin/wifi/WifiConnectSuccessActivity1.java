/*
 * Shows the shared Wi-Fi success layout with a fixed verified message and an optional title passed
 * in by actionActivity; a null title keeps the default one.
 */
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The phone is already verified on the community Wi-Fi.
 */
public class WifiConnectSuccessActivity1 extends BaseFragmentActivity {

    private static final String KEY_TITLE = "title";

    public static void actionActivity(Context context, String title) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity1.class);
        intent.putExtra(KEY_TITLE, title);
        // As with the other success screens, no new-task flag is set, so the context should be an
        // Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_success);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(getString(R.string.wifi_connect_success_verified));
    }
}
