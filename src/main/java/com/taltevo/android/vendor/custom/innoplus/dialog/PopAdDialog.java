/*
 * Shows a pop-up ad image that, when tapped, opens its target route if one is set and then closes;
 * the close button only closes. The image URL and target are fixed at construction and read in
 * onCreate, which the Dialog runs on its first show. show() and dismiss() keep a static reference
 * to the dialog now on screen, which getInstance() hands out.
 */
package com.taltevo.android.vendor.custom.innoplus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * The pop-up advertisement of the launchpad: the ad image; tapping it opens the ad's target, the
 * close button dismisses it. At most one is on screen ({@link #getInstance()}).
 */
public class PopAdDialog extends Dialog {
    /**
     * Set by show() and cleared by dismiss() only while it still points at this dialog, so
     * dismissing an older dialog does not clear a newer one's entry.
     */
    private static PopAdDialog sInstance;

    private final String mAdContentUrl;
    private final String mTargetUrl;

    public PopAdDialog(Context context, String adContentUrl, String targetUrl) {
        super(context);
        mAdContentUrl = adContentUrl;
        mTargetUrl = targetUrl;
    }

    /** The dialog on screen, or null. */
    public static PopAdDialog getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pop_ad);
        NetworkImageView ivAd = findViewById(R.id.iv_ad);
        RequestManager.applyPortrait(ivAd, R.drawable.default_bg, mAdContentUrl);
        ivAd.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mTargetUrl)) {
                Router.open(getContext(), mTargetUrl);
            }
            dismiss();
        });
        View close = findViewById(R.id.iv_close);
        close.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        sInstance = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
