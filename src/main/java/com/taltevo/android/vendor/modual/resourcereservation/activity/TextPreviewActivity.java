/*
 * Shows a plain text under a title, with both values taken from the intent that actionActivity
 * builds.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows a text (the reservation agreement) under a title.
 */
public class TextPreviewActivity extends BaseFragmentActivity {

    /**
     * The keys "title" and "text" must match the ones onCreate reads back.
     */
    public static void actionActivity(Context context, String title, String text) {
        Intent intent = new Intent(context, TextPreviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_preview);
        setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("text"));
    }
}
