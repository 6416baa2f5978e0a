/*
 * Picks one of four settle-in forms from the int extra key_settle_page, gives it all intent extras
 * as arguments and shows it in fl_container. A form calls request() with its filled command, and
 * the reply comes back to this activity's callbacks, which show progress while the request runs.
 * On success the activity shows a toast and posts ProgressCallBackEvent, which closes a listening
 * EnterpriseSettledBaseActivity, then finishes itself.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts a settle-in form (apply, renew, expand, book a viewing: extra key_settle_page) and
 * sends the application; a sent application reports its progress and closes the screen.
 */
public class SettleApplyActivity extends BaseFragmentActivity implements RestCallback {
    /** Which form: {@link #PAGE_APPLY}, {@link #PAGE_RELET}, {@link #PAGE_EXPAND}, {@link #PAGE_BOOKING}. */
    public static final String KEY_PAGE = "key_settle_page";
    /**
     * Values of KEY_PAGE; callers store them with putInt, and the switch in onCreate reads them
     * back the same way.
     */
    public static final int PAGE_APPLY = 0;
    public static final int PAGE_RELET = 1;
    public static final int PAGE_EXPAND = 2;
    public static final int PAGE_BOOKING = 3;

    /**
     * Takes any Context, so fragments such as ApplySettledFragment can call it directly; null args
     * are skipped.
     */
    public static void actionActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, SettleApplyActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_apply);
        // After recreation the fragment manager restores the form, so a form is added only on
        // first creation.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            SettleApplyBaseFragment fragment;
            // A missing or unknown page value falls through to the apply form.
            switch (args.getInt(KEY_PAGE, PAGE_APPLY)) {
                case PAGE_RELET:
                    fragment = new SettleApplyReletFragment();
                    break;
                case PAGE_EXPAND:
                    fragment = new SettleApplyExpendFragment();
                    break;
                case PAGE_BOOKING:
                    fragment = new BookingHouseFragment();
                    break;
                default:
                    fragment = new SettleApplyInFragment();
                    break;
            }
            // The form gets the same bundle, so values such as key_category_id and extra_data
            // reach it.
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    /** Sends an application built by the form. */
    public void request(EnterpriseApplyEntryCommand cmd) {
        // Each call builds and sends a new request with this activity as its callback.
        RestRequestBase request = new ApplyEntryRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed reply counts as success; the response body is not read.
        ToastManager.show(this, R.string.settle_apply_success);
        // Posted before finish() so that the settle-in screen closes together with this one.
        EventBus.getDefault().post(new ProgressCallBackEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false, marking the error as not handled here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress stays shown from RUNNING until DONE or QUIT; other states leave it as it is.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }

    private static class ApplyEntryRequest extends RestRequestBase {
        ApplyEntryRequest(Context context, EnterpriseApplyEntryCommand cmd) {
            super(context, cmd);
            setApi("/techpark/entry/applyEntry");
            // The reply is parsed only as the base response, since nothing beyond success is used.
            setResponseClazz(RestResponseBase.class);
        }
    }
}
