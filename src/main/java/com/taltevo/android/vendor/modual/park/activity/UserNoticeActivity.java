/*
 * Shows a parking lot's user notice and contact phone passed in the intent, with an optional
 * title. Tapping the phone opens the dialer with the number filled in; it does not place the call.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The parking lot's notice to users and its contact phone (tapping the phone dials it).
 */
public class UserNoticeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String notice, String phone, String title) {
        Intent intent = new Intent(context, UserNoticeActivity.class);
        intent.putExtra("notice", notice);
        intent.putExtra("phone", phone);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_user_notice);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        ((TextView) findViewById(R.id.tv_notice)).setText(getIntent().getStringExtra("notice"));
        final String phone = getIntent().getStringExtra("phone");
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        // The listener below is set even for an empty phone, but a GONE view cannot be tapped, so
        // the dialer never opens without a number.
        tvPhone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // The phone is used as given after "tel:", so "12345" becomes tel:12345.
        tvPhone.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
    }
}
