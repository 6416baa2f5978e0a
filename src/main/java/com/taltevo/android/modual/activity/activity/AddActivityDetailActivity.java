/*
 * A plain text editor screen that hands its result back to the caller through setResult. onCreate
 * pre-fills the text from the "content" extra and keeps the "attaches" extra untouched. The save
 * menu item returns both with RESULT_OK and finishes; leaving any other way sets no result here.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Edits the detail text of a new activity. Saving returns the text under "content" and the
 * attachments it came with (JSON) under "attaches".
 */
public class AddActivityDetailActivity extends BaseFragmentActivity {
    private EditText mEtContent;
    /**
     * Passed through unchanged, and null when the caller gave none.
     */
    private String mAttaches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity_detail);
        setTitle(R.string.activity_detail_edit_title);
        mEtContent = findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("content");
        mAttaches = getIntent().getStringExtra("attaches");
        if (content != null) {
            mEtContent.setText(content);
            // Puts the cursor after the existing text so typing continues at the end.
            mEtContent.setSelection(content.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_detail_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Every other menu item goes to the base class.
        if (item.getItemId() == R.id.menu_action_save) {
            Intent data = new Intent();
            data.putExtra("content", mEtContent.getText().toString());
            data.putExtra("attaches", mAttaches);
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
