/*
 * Tries to open another app in order: its link, then its launcher by package, then its download
 * page, and shows a toast when all of these fail. onCreate drives the chain, open covers the first
 * two steps, and start reports whether an activity was found. The screen always finishes in
 * onCreate.
 */
package com.taltevo.android.modual.thirdparty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltevo.android.R;

/**
 * Route "third-party/openApp": opens another app, by its link ("url", e.g. "someapp://path") or
 * by its package ("pkg"); when neither can be opened, its download page ("download") if given,
 * else a note. The screen closes at once.
 */
public class ThirdPartyOpenAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without extras reads as an empty bundle, so every value is null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String url = extras.getString("url");
        String pkg = extras.getString("pkg");
        String download = extras.getString("download");
        // For example, with a link and a package for an app that is not installed, both the link
        // and the launcher fail, so the download page opens if one is given. Otherwise the toast
        // is shown.
        if (!open(url, pkg)) {
            if (!TextUtils.isEmpty(download) && start(new Intent(Intent.ACTION_VIEW, Uri.parse(download)))) {
                finish();
                return;
            }
            Toast.makeText(this, R.string.not_application_and_not_deal_with, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private boolean open(String url, String pkg) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!TextUtils.isEmpty(pkg)) {
                // With a package set, only that app may handle the link, so another app that could
                // open it is never chosen.
                intent.setPackage(pkg);
            }
            if (start(intent)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(pkg)) {
            // This is null when the package is not installed or has no launcher activity, and then
            // the method returns false.
            Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
            return launch != null && start(launch);
        }
        return false;
    }

    private boolean start(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
