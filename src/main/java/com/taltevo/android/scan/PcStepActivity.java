/*
 * Lays out a fixed two-step screen, filling the link text and picture from the subclass and
 * sending scan button taps to onBtnScanClick. The activity stays registered with EventBus from
 * onCreate to onDestroy. Events that a capture screen posts therefore reach the subclass while
 * this screen waits underneath.
 */
package com.taltevo.android.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The steps of doing something on a computer by scan: open the link shown (step 1, with its
 * picture) in the computer's browser, then scan the code it shows (step 2). Subclasses give the
 * link, the picture and what the scan button opens, and get the scan's events while open.
 */
public abstract class PcStepActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        TextView tvLink = findViewById(R.id.tv_link);
        ImageView ivLink = findViewById(R.id.iv_link);
        tvLink.setText(getLinkStr());
        ivLink.setImageResource(getIcLinkRes());
        findViewById(R.id.btn_scan).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                onBtnScanClick();
            }
        });
        // EventBus throws on a second registration and on a class with no @Subscribe method, so
        // each subclass must declare one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close animation applies to this exit.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    /** The address to open in the computer's browser. */
    protected abstract String getLinkStr();

    /** Opens the scanner for the code the computer shows. */
    protected abstract void onBtnScanClick();

    /** The picture of step 1. */
    protected abstract int getIcLinkRes();
}
