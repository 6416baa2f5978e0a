/*
 * A single text editor for a field punch's remark, started for a result from a fragment. The same
 * "punch_out_input_reason" key carries the current remark in and the edited remark out. onCreate
 * prefills the field with the cursor at its end, and submit returns the trimmed text with
 * RESULT_OK.
 */
package com.taltevo.android.oa.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Edits the remark of a field punch; submit returns it as "punch_out_input_reason".
 */
public class PunchOutPostRemarkActivity extends BaseFragmentActivity {

    private EditText mEtRemark;

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult with this
     * requestCode.
     */
    public static void actionActivityForResult(Fragment fragment, String content, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PunchOutPostRemarkActivity.class);
        intent.putExtra("punch_out_input_reason", content);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_out_post_remark);
        setTitle(R.string.oa_punch_out_remark);
        mEtRemark = (EditText) findViewById(R.id.et_punch_out_remark);
        String content = getIntent().getStringExtra("punch_out_input_reason");
        // An absent or empty remark leaves the field blank. Otherwise setSelection puts the cursor
        // after the prefilled text.
        if (!TextUtils.isEmpty(content)) {
            mEtRemark.setText(content);
            mEtRemark.setSelection(content.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            Intent data = new Intent();
            // Trimmed, so a remark made only of spaces comes back as an empty string, not null.
            data.putExtra("punch_out_input_reason", mEtRemark.getText().toString().trim());
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
