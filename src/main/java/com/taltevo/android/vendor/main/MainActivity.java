/*
 * Routes the user at start. A user who is not logged in goes to the guide or to logon, and this
 * screen finishes. A logged-in user sees the launch ad if the router opens it; otherwise start-up
 * data loads at once in DataInitialFragment. That fragment holds the container until
 * onDataInitialDone swaps in StandardMainFragment, and mMainFragment stays null until then. A new
 * logon arriving through onNewIntent restarts this sequence in the same activity.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.ads.Ads;
import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.ads.AdsRepo;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.version.VersionUpdateHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.aclink.CheckAuthEvent;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.router.Router;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen, the app's launcher: reached at start, after logon (actionByLogon) and after sign
 * up (actionActivityBySignUp, with the route to open then). Any screen can come back to it; an
 * existing main screen is brought to front rather than opened again.
 * At start: first-run guidance if not yet shown (to logon), then the launch ad if one is due, then
 * the start-up data (DataInitialFragment); when that is done the tabs (StandardMainFragment).
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Set by actionByLogon and actionActivityBySignUp; onNewIntent reloads start-up data only when
     * it is true.
     */
    public static final String KEY_BY_LOGON = "key_by_logon";
    public static final String KEY_SIGN_UP_ROUTER = "key_sign_up_router";

    /** DataInitialFragment's requests: profile completion or real-name check, community choice. */
    public static final int REQUEST_ACCOUNT_INFO = 2000;
    public static final int REQUEST_COMMUNITY = 1001;

    private StandardMainFragment mMainFragment;
    /**
     * Opened once the tabs are in place, then cleared so it opens only once.
     */
    private String mSignUpRouter;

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
        // CLEAR_TOP with SINGLE_TOP drops the screens above an existing main screen and delivers
        // the intent to onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSignUpRouter = getIntent().getStringExtra(KEY_SIGN_UP_ROUTER);

        // The guide is checked before logon: a logged-out first run sees the guide, and a
        // logged-out user who has already been guided goes straight to logon.
        if (!LogonHelper.isLoggedIn() && !ZlGuide.isGuided()) {
            startActivity(new Intent(this, AppGuidanceActivity.class));
            // Returning right after finish skips the rest of onCreate, so no ad or data load
            // starts behind the guide or logon.
            finish();
            return;
        }
        if (!LogonHelper.isLoggedIn()) {
            LogonActivity.actionActivity(this);
            finish();
            return;
        }
        AdsRepo ads = Ads.get(this);
        // The ad path is taken only when an ad exists and Router.open returns true; otherwise data
        // loads immediately.
        if (ads != null && Router.open(ads.getRoute())) {
            // The start-up data loads when the ad reports it is done (onAdsCompletedEvent).
            return;
        }
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see this intent instead of the one that created the activity.
        setIntent(intent);
        if (intent.getBooleanExtra(KEY_BY_LOGON, false)) {
            // A new logon: the start-up data of that account.
            mSignUpRouter = intent.getStringExtra(KEY_SIGN_UP_ROUTER);
            initData();
        }
    }

    private void initData() {
        // Cleared because the tabs are being replaced; onAdsCompletedEvent treats a null reference
        // as no tabs shown yet.
        mMainFragment = null;
        // commitAllowingStateLoss lets the swap go through even after state has been saved, for
        // example when the ad event arrives while the activity is stopped.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new DataInitialFragment())
                .commitAllowingStateLoss();
    }

    /**
     * The start-up data goes on once the account info is complete or a community is chosen; left
     * without, the app cannot start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the super call.
        if (requestCode != REQUEST_ACCOUNT_INFO && requestCode != REQUEST_COMMUNITY) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Results that arrive after the tabs have replaced DataInitialFragment are ignored.
        if (!(fragment instanceof DataInitialFragment)) {
            return;
        }
        // A result other than OK for either request closes the screen; an OK community result
        // without extras is dropped.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_ACCOUNT_INFO) {
            ((DataInitialFragment) fragment).onAccountInfoComplete();
        } else if (data != null && data.getExtras() != null) {
            ((DataInitialFragment) fragment).setCurrentCommunity(data.getExtras());
        }
    }

    /** The start-up data is in: the tabs, then the route given at sign up, if any. */
    public void onDataInitialDone() {
        // A late callback that arrives while the activity is finishing adds no fragment.
        if (isFinishing()) {
            return;
        }
        mMainFragment = StandardMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, mMainFragment)
                .commitAllowingStateLoss();
        if (!TextUtils.isEmpty(mSignUpRouter)) {
            Router.open(this, mSignUpRouter);
            mSignUpRouter = null;
        }
    }

    public StandardMainFragment getMainFragment() {
        return mMainFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsCompletedEvent(AdsCompletedEvent event) {
        // Loads start-up data only while no tabs are shown, so an ad completing after the tabs are
        // up does not replace them.
        if (!isFinishing() && mMainFragment == null) {
            initData();
        }
    }

    /** No tab to show: the main screen cannot work; back to logon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyIndexEvent(StandardMainFragment.EmptyIndexEvent event) {
        ToastManager.show(this, R.string.toast_empty_index);
        LogonHelper.offLine(TaltevoApp.getContext());
        LogonActivity.actionActivity(this);
        finish();
    }

    /** Logged off: back to logon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event) {
        LogonActivity.actionActivity(this);
        finish();
    }

    /** A check the app made by itself (auto) offers the newer version here; the user's own are shown by settings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (event != null && event.auto) {
            VersionUpdateHelper.showUpdateDialog(this, event);
        }
    }

    /** Nothing of this screen's own follows the system info; its tabs rebuild themselves (StandardMainFragment). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
    }

    /**
     * A scanned door-access link. What the check does cannot be told from the tree (the door-access
     * check's command and answer, LifangCheckAuthCommand and LifangCheckUserAuthRestResponse, carry
     * nothing), so it is left empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAuthEvent(CheckAuthEvent event) {
    }

    /**
     * An expired licence stops the app: the hint's only way on is to exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLicenseExpire(LicenseExpireEvent event) {
        // A null event passes a null expiry date to the hint.
        TaltevoApp.showLicenseExpiredHint(event == null ? null : event.getExpireDate());
    }
}
