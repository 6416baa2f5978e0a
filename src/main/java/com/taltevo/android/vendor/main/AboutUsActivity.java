package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.app.BaseConfig;

import java.util.Calendar;

/**
 * About the app: its name, version and, where the configuration supports one, the copyright line
 * (with the current year before it when configured so).
 */
public class AboutUsActivity extends BaseFragmentActivity {

    public static void action(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_mainscreen);
        BaseConfig config = TaltevoApp.getBaseConfig();
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version_mainscreen, config.getVersionName()));
        TextView tvCopyright = (TextView) findViewById(R.id.tv_about_copyright);
        String copyright = config.getCopyrightText();
        if (config.isSupportCopyright() && !TextUtils.isEmpty(copyright)) {
            if (config.isCopyrightInsertYear()) {
                // The year comes from the device calendar each time the screen is created, so a
                // text X becomes "© ", the year, a space and X.
                copyright = "© " + Calendar.getInstance().get(Calendar.YEAR) + " " + copyright;
            }
            tvCopyright.setText(copyright);
            tvCopyright.setVisibility(View.VISIBLE);
        } else {
            tvCopyright.setVisibility(View.GONE);
        }
    }
}
