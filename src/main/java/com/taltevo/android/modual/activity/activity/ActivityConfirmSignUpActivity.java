/*
 * Screen that receives an ActivityDTO as JSON in its intent, shows the activity's subject and
 * price, and on confirm asks ActivityRequestManager for a payment order. The answer, delivered to
 * this screen's RestCallback methods, opens the returned URL through UrlHandler. The confirm
 * button is disabled while a request is pending and enabled again on success, error or quit.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CreateSignupOrderV3RestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms a paid sign-up: shows the activity and its price, makes the payment order and opens its
 * cashier; a payment notice closes the screen.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ACTIVITY = "ActivityDTO";

    private ActivityDTO mActivityDTO;
    private Button mBtnConfirm;

    public static void actionActivity(Context context, ActivityDTO dto) {
        Intent intent = new Intent(context, ActivityConfirmSignUpActivity.class);
        // The DTO travels as a JSON string and is parsed back in onCreate.
        intent.putExtra(KEY_ACTIVITY, GsonHelper.toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sign_up);
        setTitle(R.string.activity_confirm_sign_up);
        mActivityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY), ActivityDTO.class);
        // A missing or unparsable extra leaves no activity to show, so the screen closes at once.
        if (mActivityDTO == null) {
            finish();
            return;
        }
        TextView tvSubject = findViewById(R.id.tv_subject);
        TextView tvPrice = findViewById(R.id.tv_price);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        tvSubject.setText(mActivityDTO.getSubject());
        // toPlainString shows the price without an exponent, e.g. 1E+2 shows as 100; a null price
        // shows nothing.
        tvPrice.setText(mActivityDTO.getChargePrice() == null ? null : mActivityDTO.getChargePrice().toPlainString());
        mBtnConfirm.setOnClickListener(v -> {
            // Disabling first keeps repeated taps from creating more than one order while the
            // request is pending.
            mBtnConfirm.setEnabled(false);
            new ActivityRequestManager(this).createSignUpOrder(mActivityDTO.getActivityId(), mActivityDTO.getChargePrice(), this);
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, since unregistering an object that is not registered is
        // not needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this screen only sends the create-order request, whose response
        // class is CreateSignupOrderV3RestResponse.
        CreateSignupOrderV3RestResponse restResponse = (CreateSignupOrderV3RestResponse) response;
        // With no response body nothing opens, but the button is still enabled again below.
        if (restResponse.getResponse() != null) {
            UrlHandler.redirect(this, restResponse.getResponse().getUrl());
        }
        mBtnConfirm.setEnabled(true);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Enables the button again so the user can retry after a failed request.
        mBtnConfirm.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits without completing also frees the button.
        if (state == RestRequestBase.RestState.QUIT) {
            mBtnConfirm.setEnabled(true);
        }
    }
}
