package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.license.LicenseExpireEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen, the app's launcher: reached at start, after logon (actionByLogon) and after sign
 * up (actionActivityBySignUp, with the route to open then). Any screen can come back to it; an
 * existing main screen is brought to front rather than opened again.
 */
public class MainActivity extends BaseFragmentActivity {

    public static final String KEY_BY_LOGON = "key_by_logon";
    public static final String KEY_SIGN_UP_ROUTER = "key_sign_up_router";

    public static void actionActivity(Context context) {
        context.startActivity(intent(context));
    }

    public static void actionByLogon(Activity activity) {
        Intent intent = intent(activity);
        intent.putExtra(KEY_BY_LOGON, true);
        activity.startActivity(intent);
    }

    public static void actionActivityBySignUp(Activity activity, String router) {
        Intent intent = intent(activity);
        intent.putExtra(KEY_BY_LOGON, true);
        intent.putExtra(KEY_SIGN_UP_ROUTER, router);
        activity.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * An expired licence stops the app: the hint's only way on is to exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLicenseExpire(LicenseExpireEvent event) {
        TaltevoApp.showLicenseExpiredHint(event == null ? null : event.getExpireDate());
    }
}
