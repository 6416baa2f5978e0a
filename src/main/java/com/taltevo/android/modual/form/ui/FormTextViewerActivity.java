/*
 * Started through actionActivity, which packs a title and a text into the intent under two private
 * keys. onCreate reads both back and puts them into the title bar and the tv_text view. A missing
 * extra reads as null, and the layout must contain a TextView with id tv_text.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows the whole text of a form field that is too long for its row.
 */
public class FormTextViewerActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    public static void actionActivity(Context context, String title, String text) {
        Intent intent = new Intent(context, FormTextViewerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TEXT, text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_text_viewer);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        TextView tvText = findViewById(R.id.tv_text);
        tvText.setText(getIntent().getStringExtra(KEY_TEXT));
    }
}
