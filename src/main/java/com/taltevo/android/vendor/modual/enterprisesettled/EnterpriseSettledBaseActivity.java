/*
 * Hosts the enterprise settle-in page in fl_container and closes itself when a
 * ProgressCallBackEvent arrives; SettleApplyActivity posts that event after an application is
 * sent. Every extra of the starting intent is merged into the page's arguments, so values such as
 * categoryId and limitCommunityFlag reach it.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes park-service/settle and park-settle/index (categoryId, limitCommunityFlag): hosts the
 * enterprise settle-in page; closes when a settle-in application reports its progress.
 */
public class EnterpriseSettledBaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_settled_base);
        // The check avoids registering twice, since EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After recreation the fragment manager restores the page itself, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment = EnterpriseSettledBaseFragment.newInstance(false, null);
            Bundle args = fragment.getArguments();
            if (getIntent().getExtras() != null) {
                args.putAll(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressCallBackEvent(ProgressCallBackEvent event) {
        finish();
    }
}
