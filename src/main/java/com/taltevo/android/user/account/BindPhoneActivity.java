/*
 * Collects a region and a phone number, then sends them in a BindPhoneRequest together with the
 * uid from the intent. The region starts as the default display text and changes only through the
 * region picker's result, which also fills mCurrentRegion for the request. A completed request
 * counts as a bind only when the logon helper then reports a logged-in user. On success it posts a
 * LogonEvent with state 3, then either opens the main screen or simply finishes, depending on the
 * from-settings flag. The bind button stays disabled while a request runs.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.user.account.rest.BindPhoneRequest;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.ui.user.BindPhoneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a phone number to an account that has none yet (e.g. logged on with WeChat, uid given);
 * binding logs the account on (BindPhoneRequest). From logon it goes on to the main screen; opened
 * from the settings it just returns.
 */
public class BindPhoneActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys written by actionActivity and read back by onCreate and bind.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_FROM_SETTINGS = "from_settings";
    /**
     * Matched in onActivityResult to pick out the region picker's answer; every other result goes
     * on to the superclass.
     */
    private static final int REQUEST_CODE_REGION = 1;

    private TextView mTvRegionCode;
    private EditText mEtPhone;
    private Button mBtnBind;
    /**
     * Stays null until the picker returns a region, and then bind passes null to
     * LoginUtils.getRegionCode in place of a picked code.
     */
    private RegionCodeDTO mCurrentRegion;
    /**
     * Read in onRestComplete to decide whether the main screen opens after a bind; it is false
     * when the extra is absent.
     */
    private boolean mFromSettings;

    /**
     * A long extra can't hold null, so a null uid is written as 0, and bind turns 0 back into no
     * uid.
     */
    public static void actionActivity(Activity activity, Long uid, boolean fromSettings) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(KEY_UID, uid == null ? 0L : uid);
        intent.putExtra(KEY_FROM_SETTINGS, fromSettings);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        mFromSettings = getIntent().getBooleanExtra(KEY_FROM_SETTINGS, false);
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnBind = (Button) findViewById(R.id.btn_bind);
        // The format check in the bind listener reads this label's text, not mCurrentRegion, so
        // the default region decides until a region is picked.
        mTvRegionCode.setText(LoginUtils.getRegionCodeDisplay(null, null));
        mTvRegionCode.setOnClickListener(v -> ChoiceCountryAndRegionActivity.actionActivityForResult(this, REQUEST_CODE_REGION));
        mBtnBind.setOnClickListener(v -> {
            // Only mainland numbers are checked for their format.
            if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone, this)) {
                return;
            }
            bind();
        });
    }

    private void bind() {
        BindPhoneCommand cmd = new BindPhoneCommand();
        cmd.setPhone(mEtPhone.getText().toString().trim());
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));
        // 0 is actionActivity's stand-in for no uid given; then none is sent.
        long uid = getIntent().getLongExtra(KEY_UID, 0L);
        cmd.setUid(uid == 0L ? null : uid);
        BindPhoneRequest request = new BindPhoneRequest(this, cmd);
        request.setRestCallback(this);
        // Disabled before the request goes out so that a second tap sends no second bind;
        // onRestComplete and onRestError each turn it back on.
        mBtnBind.setEnabled(false);
        showProgress();
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REGION && resultCode == RESULT_OK && data != null) {
            // The picker returns the region as JSON; when the parse gives null, the label keeps
            // its old text and bind sends no picked code.
            mCurrentRegion = GsonHelper.fromJson(data.getStringExtra(ChoiceCountryAndRegionActivity.KEY_REGION_JSON), RegionCodeDTO.class);
            if (mCurrentRegion != null) {
                mTvRegionCode.setText(mCurrentRegion.getRegionCode());
            }
            // The picker's result is fully handled here, so the superclass never sees it.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        mBtnBind.setEnabled(true);
        // The request completing isn't taken as success on its own: the account is treated as
        // bound only if a user is now logged in.
        if (!LogonHelper.isLoggedIn()) {
            ToastManager.show(this, R.string.logon_failed);
            return true;
        }
        // State 3 is the state that onLogonEvent reacts to.
        EventBus.getDefault().post(new LogonEvent(3));
        if (!mFromSettings) {
            // Coming from logon, the user goes on to the main screen; coming from settings,
            // finishing returns them to the caller.
            MainActivity.actionByLogon(this);
        }
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // The button comes back after an error so that the user can correct the number and try
        // again.
        mBtnBind.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /** Logged on (state 3), here or elsewhere: this screen is done, as LogonActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Only state 3 closes the screen, and isFinishing keeps an activity that is already
        // closing from being finished again.
        if (event != null && event.state == 3 && !isFinishing()) {
            finish();
        }
    }
}
