/*
 * Shows a success screen whose title and account come in as intent extras set by actionActivity.
 */
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Connected to the community Wi-Fi with the account shown.
 */
public class WifiConnectSuccessActivity extends BaseFragmentActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_ACCOUNT = "account";

    public static void actionActivity(Context context, String account, String title) {
        Intent intent = new Intent(context, WifiConnectSuccessActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ACCOUNT, account);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity as the context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_success);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title keeps the activity's default title.
        if (title != null) {
            setTitle(title);
        }
        TextView tvMessage = findViewById(R.id.tv_message);
        // A missing account is shown as an empty string inside the formatted message.
        tvMessage.setText(getString(R.string.wifi_connect_success_account, getIntent().getStringExtra(KEY_ACCOUNT) == null ? "" : getIntent().getStringExtra(KEY_ACCOUNT)));
    }
}
