/*
 * Lets the user edit a lease description and returns it to the caller through the activity result.
 * The cover and banner attachment strings are read from the intent, kept in fields and sent back
 * untouched with the edited text, so the caller gets all three values back whatever was changed.
 * Leaving without the confirm button sets no result.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Edits the description of a lease; the cover and banner attachments (JSON) are passed through
 * unchanged. Returns desc, cover_attachments and banner_attachments.
 */
public class LeaseDetailEditorActivity extends BaseFragmentActivity {
    /**
     * The caller's onActivityResult must match this code to pick up the result.
     */
    public static final int REQUEST_CODE = 2;

    /**
     * Held only so they can be returned; this screen never changes them.
     */
    private String mCoverAttachments;
    private String mBannerAttachments;

    public static void actionActivity(Activity activity, String desc, String coverAttachments, String bannerAttachments) {
        Intent intent = new Intent(activity, LeaseDetailEditorActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("cover_attachments", coverAttachments);
        intent.putExtra("banner_attachments", bannerAttachments);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_detail_editor);
        mCoverAttachments = getIntent().getStringExtra("cover_attachments");
        mBannerAttachments = getIntent().getStringExtra("banner_attachments");
        final EditText etDesc = findViewById(R.id.et_desc);
        etDesc.setText(getIntent().getStringExtra("desc"));
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Intent data = new Intent();
                data.putExtra("desc", etDesc.getText().toString());
                data.putExtra("cover_attachments", mCoverAttachments);
                data.putExtra("banner_attachments", mBannerAttachments);
                // Returns RESULT_OK with desc, cover_attachments and banner_attachments. These
                // extra keys match the ones actionActivity writes, so the caller reads them back
                // the same way.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
