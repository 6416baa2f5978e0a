/*
 * Base activity that the pay screens extend: it subscribes to authorization-change events on the
 * event bus, debounces them through a main-thread handler, and shows each resulting description as
 * a toast. It also pins the font scale at 1.0, routes activity results back to the fragment that
 * started them, and manages one reusable progress dialog. Menu clicks other than home are
 * throttled per item before reaching onOptionsItemMildSelected. Registration happens in onCreate,
 * and onDestroy undoes it by unregistering, dropping pending handler messages and cancelling
 * requests queued with this activity.
 */
package com.taltevo.android.pay.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.AuthorizationState;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends AppCompatActivity {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * When true, the action bar home item finishes the activity instead of going through the click
     * throttle.
     */
    protected boolean mSupportHomeMenuFinish = true;

    private boolean mConnectMessageClientOnResume = true;
    private boolean mDisconnectMessageClientOnPause = true;

    private static final String KEY_AUTH_STATE = "state";
    private static final String KEY_AUTH_DESC = "desc";
    private static final String KEY_ACTIONBAR_TITLE = "displayName";

    private static final int MSG_CODE_AUTH_STATUS_CHANGED = 1;

    protected String mActionBarTitle;

    protected ProgressDialog mProgressDialog;

    /**
     * Holds one caller at a time, so a second fragment starting an activity before the first
     * result arrives replaces the first.
     */
    private Fragment mFragmentCaller;

    //@formatter:off
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        if (null == event) return;

        // The event is repackaged into a Bundle so the handler can rebuild the state from its code
        // later; removing the pending message before posting with a 200 ms delay means a burst of
        // events only delivers the last one, e.g. three events 50 ms apart give one toast 200 ms
        // after the third.
        try {
            AuthorizationState state = AuthorizationState.fromCode(event.status);
            if (null != mMainHandler) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_AUTH_STATE, state.code);
                bundle.putString(KEY_AUTH_DESC, event.desc);
                Message message = new Message();
                message.what = MSG_CODE_AUTH_STATUS_CHANGED;
                message.setData(bundle);
                if (null != mMainHandler) {
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    mMainHandler.sendMessageDelayed(message, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //@formatter:on

    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTH_STATUS_CHANGED: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        AuthorizationState state = AuthorizationState.fromCode(bundle.getInt(KEY_AUTH_STATE));
                        String desc = bundle.getString(KEY_AUTH_DESC);
                        authStatusChanged(state, desc);
                    }
                    // Clears any copy of the same message still queued, so one toast follows each
                    // handled change.
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent before the action bar is set up, so mActionBarTitle is ready for
        // subclasses once super.onCreate returns.
        parseArguments();
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        hideProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Messages are removed here so a delayed auth toast cannot fire after the activity is
        // gone.
        mProgressDialog = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mMainHandler) {
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
        }
        // Given the same activity that executeRequest passes when it queues a request.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    protected void setSupportHomeButtonFinish(boolean supportHomeButtonFinish) {
        this.mSupportHomeMenuFinish = supportHomeButtonFinish;
    }

    @Override
    public  void startActivityFromFragment(
            Fragment fragment, Intent intent, int requestCode) {
        // Remember the calling fragment so the result can be routed back to it
        mFragmentCaller = fragment;
        // Calls the activity's own startActivityForResult, so the result comes back to
        // onActivityResult below rather than through the fragment framework.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mFragmentCaller) {
            // Pass on the activity result to the fragment for handling
            mFragmentCaller.onActivityResult(requestCode, resultCode, data);
            // Reset the fragment to report back to just in case
            mFragmentCaller = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // fontScale，access this property, if got is 1.0, then no need to chage config.
        if (newConfig.fontScale != 1.0f) {// current app font size change.
            // Called for its side effect: getResources below resets the scale to 1.0 on the shared
            // Configuration.
            getResources();// always make font size 1.0X
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration newConfig = resources.getConfiguration();

        // On M and above the configuration is pushed back every time; below M only when the scale
        // differs, e.g. a system scale of 1.3 is rewritten to 1.0 and then applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M/* Android M */) {
            // get current font scale.
            if (resources.getConfiguration().fontScale != 1.0f) {// current app font size is not application default 1.0.
                newConfig.fontScale = 1.0f;// always make font size 1.0X 
            }
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        } else {// Android 6.0 below
            if (resources.getConfiguration().fontScale != 1.0f) {// current app font size is not application default 1.0.
                newConfig.fontScale = 1.0f;// always make font size 1.0X
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Reads the display's initial density through reflection on a hidden window-manager method;
     * returns -1 if any lookup or call throws.
     */
    private int getDefaultDisplayDensity() {
        int density = -1;
        try {
            Class<?> ServiceManager = Class.forName("android.view.WindowManagerGlobal");

            Method getService = ServiceManager.getMethod("getWindowManagerService");
            getService.setAccessible(true);
            Object windowManagerService = getService.invoke(ServiceManager);

            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity",int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object o = getInitialDisplayDensity.invoke(windowManagerService,Display.DEFAULT_DISPLAY);
            density = (int) o;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    public void showProgress(String message) {
        // A null message or a finishing activity shows nothing; otherwise the single dialog is
        // reused and only its text changes.
        if (null == message || isFinishing()) return;
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The key listener consumes Back, and outside touches are disabled, so only
        // hideProgressDialog can close the dialog.
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Skipped while finishing, and onPause calls this before super so the dialog is closed
        // when the screen leaves the foreground.
        if (null != mProgressDialog && !isFinishing() && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return (keyCode == KeyEvent.KEYCODE_BACK);
        }
    };

    private void parseArguments() {
        // Null when the intent has no such extra.
        mActionBarTitle = getIntent().getStringExtra(KEY_ACTIONBAR_TITLE);
    }

    /**
     * only when <strong>title</strong> is not empty will update TitleBar.
     */
    public void setTitle(String title) {
        // A null or empty title leaves the current title unchanged.
        if (null != getSupportActionBar() && !TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Needs a focused view that is attached to a window; otherwise the keyboard is left as
            // it is.
            android.view.View view = getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void showSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            android.view.View view = getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                // The token is only checked; showSoftInput itself is given the focused view.
                if (binder != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public void setConnectMessageClientOnResume(boolean connectMessageClientOnResume) {
        mConnectMessageClientOnResume = connectMessageClientOnResume;
    }


    public void setDisconnectMessageClientOnPause(boolean disconnectMessageClientOnPause) {
        mDisconnectMessageClientOnPause = disconnectMessageClientOnPause;
    }

    private void authStatusChanged(AuthorizationState state, String desc) {
        // Only the description is shown; the state argument does not affect the toast.
        ToastManager.show(this, desc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mSupportHomeMenuFinish && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // An item with no recorded time counts from 0, so its first click always passes the
            // gap check.
            long lastClickTime = 0;
            if (mClickTimeMap.containsKey(item.getItemId())
                    && null != mClickTimeMap.get(item.getItemId())) {
                lastClickTime = mClickTimeMap.get(item.getItemId());
            }
            long now = System.currentTimeMillis();
            // Ignore repeated clicks on the same item within the response gap
            if (now - lastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
                mClickTimeMap.put(item.getItemId(), now);
                return onOptionsItemMildSelected(item);
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Keyed by menu item id and never cleared, so it holds one entry per item ever clicked.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    /**
     * Subclasses override this to handle throttled menu clicks; the default reports the item as
     * unhandled.
     */
    public boolean onOptionsItemMildSelected(MenuItem item){
        return false;
    }
}
