/*
 * Base class for a punch status area: subclasses build the view and render one of seven status
 * codes, while this class holds the current code, a lock and an optional change listener. getView
 * builds the view lazily through the init hooks. setStatus passes a code to dispathStatus and
 * otherwise to updateStatusArea, which calls the matching current* hook and then notifies the
 * listener. The lifecycle callbacks are empty hooks, and release ends by calling onPause, onStop
 * and onDestroy.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

public abstract class PunchStatusAreaView {

    public static final byte STATUS_IN_POSITIONING = 0;
    public static final byte STATUS_OUT_OF_RANGE = 1;
    public static final byte STATUS_NOT_OPENED = 2;
    public static final byte STATUS_FAILED = 3;
    public static final byte STATUS_SUCCESS = 4;
    public static final byte STATUS_UNSET = 5;
    public static final byte STATUS_NOT_HAS_PERMISSION = 6;

    private byte mStatus;
    private boolean isLock;
    protected View mView;
    private static final String TAG = "PunchStatusAreaView";
    protected OnStatusChangeListener mOnStatusChangeListener;
    protected Activity mActivity;
    protected long mOrganizationId;
    protected ListPunchSupportiveAddressCommandResponse mResponse;

    public PunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long organizationId) {
        // Starts as out of range until a status is applied.
        this.mStatus = STATUS_OUT_OF_RANGE;
        this.isLock = false;
        this.mActivity = activity;
        this.mResponse = response;
        this.mOrganizationId = organizationId;
    }

    public View getView() {
        // Built only once: the hooks run in this order on the first call, and later calls return
        // the cached view.
        if (mView == null) {
            mView = loadView();
            initViews();
            initListener();
            initData();
            initStatus();
        }
        return mView;
    }

    protected abstract View loadView();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void initStatus();

    protected abstract void currentInPositioning();

    protected abstract void currentOutOfRange();

    protected abstract void currentNotOpened();

    protected abstract void currentFailed();

    protected abstract void currentSuccess();

    protected abstract void currentUnset();

    protected abstract void currentNotHasPermission();

    protected void updateStatusArea(byte status) {
        mStatus = status;
        // Unknown codes render the positioning state, but the raw code is still stored and passed
        // to the listener.
        switch (status) {

            case STATUS_IN_POSITIONING:
                currentInPositioning();
                break;
            case STATUS_OUT_OF_RANGE:
                currentOutOfRange();
                break;
            case STATUS_NOT_OPENED:
                currentNotOpened();
                break;
            case STATUS_FAILED:
                currentFailed();
                break;
            case STATUS_SUCCESS:
                currentSuccess();
                break;
            case STATUS_UNSET:
                currentUnset();
                break;
            case STATUS_NOT_HAS_PERMISSION:
                currentNotHasPermission();
                break;
            default:
                currentInPositioning();
                break;
        }
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onStatusChange(status);
        }
    }

    public byte getStatus() {
        return mStatus;
    }

    protected synchronized void setStatus(byte status) {
        // While locked, status changes are dropped, not queued.
        if (isLock) {
            return;
        }

        // When a subclass's dispathStatus returns true, it takes over the code, and mStatus and
        // the listener are left untouched.
        if (dispathStatus(status)) {

        } else {
            updateStatusArea(status);
        }

    }

    protected boolean dispathStatus(byte status) {

        // By default every code goes on to updateStatusArea.
        return false;
    }

    public abstract RestRequestBase getRequest();

    public void onCreate() {
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public synchronized void release() {
        // The listener is cleared first, so status updates made during teardown reach no listener.
        mOnStatusChangeListener = null;
        onPause();
        onStop();
        onDestroy();
    }

    public interface OnStatusChangeListener {
        void onStatusChange(byte status);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {

        this.mOnStatusChangeListener = listener;
    }

    public void lock() {
        setLock(true);
    }

    public void unlock() {
        setLock(false);
    }

    /**
     * Synchronized on the same monitor as setStatus, so locking waits for any status update in
     * progress.
     */
    private synchronized void setLock(boolean lock) {
        this.isLock = lock;
    }
}
