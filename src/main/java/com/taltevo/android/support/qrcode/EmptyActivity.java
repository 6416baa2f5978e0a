/*
 * Shows a scan result the app can't use, on a page whose only content is the message passed in at
 * launch.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * What a scan found nothing useful in: a page with the reason.
 */
public class EmptyActivity extends BaseFragmentActivity {

    private static final String KEY_MESSAGE = "message";

    /**
     * Starts the page from the given activity. A null message leaves the text empty.
     */
    public static void actionActivity(Activity activity, String message) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_empty);
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(getIntent().getStringExtra(KEY_MESSAGE));
    }
}
