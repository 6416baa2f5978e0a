/*
 * Drives a UiProgress by hand. onCreate attaches it to the container and the sample content, then
 * each button calls one state method. The activity is also the UiProgress callback, and each of
 * its three callbacks answers by switching back to the content state. From the empty, error or
 * blocked states the page therefore returns to the sample text without loading anything.
 */
package com.taltevo.android.developer.uidebug;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * Debug screen for the page states of UiProgress: each button shows one (loading, content, empty,
 * error, network blocked, no network) over a sample content.
 */
public class UiTestActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private UiProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_test_mainscreen);
        FrameLayout container = (FrameLayout) findViewById(R.id.layout_ui_test_container);
        View content = findViewById(R.id.tv_ui_test_content);
        // The activity itself is passed in as the callback. attach runs before any listener is
        // set, so every button finds mProgress ready.
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, content);
        findViewById(R.id.btn_ui_test_loading).setOnClickListener(v -> mProgress.loading());
        findViewById(R.id.btn_ui_test_success).setOnClickListener(v -> mProgress.loadingSuccess());
        findViewById(R.id.btn_ui_test_empty).setOnClickListener(v -> mProgress.loadingSuccessButEmpty());
        findViewById(R.id.btn_ui_test_error).setOnClickListener(v -> mProgress.error());
        findViewById(R.id.btn_ui_test_blocked).setOnClickListener(v -> mProgress.networkblocked());
        findViewById(R.id.btn_ui_test_no_network).setOnClickListener(v -> mProgress.networkNo());
    }

    @Override
    public void todoAfterEmpty() {
        mProgress.loadingSuccess();
    }

    @Override
    public void todoAfterError() {
        mProgress.loadingSuccess();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loadingSuccess();
    }
}
