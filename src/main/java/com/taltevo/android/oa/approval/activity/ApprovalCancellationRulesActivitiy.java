/*
 * Shows a fixed page about withdrawing an approval, titled with the name of the button the caller
 * passes in.
 */
package com.taltevo.android.oa.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Explains when an approval can still be withdrawn, for the button that was refused.
 */
public class ApprovalCancellationRulesActivitiy extends BaseFragmentActivity {
    private static final String KEY_TITLE = "title";

    public static void actionActivity(Activity activity, String buttonName) {
        Intent intent = new Intent(activity, ApprovalCancellationRulesActivitiy.class);
        // onCreate reads this back under the same key.
        intent.putExtra(KEY_TITLE, buttonName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_cancellation_rules);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty button name falls back to the stock title.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.approval_cancellation_rules) : title);
    }
}
