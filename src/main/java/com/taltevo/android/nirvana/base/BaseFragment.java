/*
 * Registers a connectivity receiver in onCreate and removes it in onDestroy. The receiver compares
 * each new state with the last one recorded and calls the abstract hooks only on a real change.
 * The class also provides the scene-change hook and wrappers around the base progress dialog.
 */
package com.taltevo.android.nirvana.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * A fragment that follows the network state: it calls {@link #todoWhileNetworkBlocked()} when the
 * network is lost and {@link #todoWhileReconnect()} when it comes back, while the fragment exists.
 */
public abstract class BaseFragment extends com.taltevo.android.base.BaseFragment {

    /**
     * This is null until the first broadcast and then holds the last known state.
     */
    private Boolean mNetworkConnected;

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = isNetworkConnected(context);
            // The first (sticky) broadcast only records the state the fragment starts in.
            if (mNetworkConnected != null && mNetworkConnected != connected) {
                if (connected) {
                    todoWhileReconnect();
                } else {
                    todoWhileNetworkBlocked();
                }
            }
            mNetworkConnected = connected;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is valid here because onCreate runs while the fragment is attached.
        requireContext().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            // A fragment that is already detached has no context, and then the unregister step is
            // skipped.
            context.unregisterReceiver(mNetworkReceiver);
        }
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The network was lost. */
    public abstract void todoWhileNetworkBlocked();

    /** The network came back after it was lost. */
    public abstract void todoWhileReconnect();

    /** The scene (the current community or organisation) changed. */
    public abstract void todoWhileSceneChanged();

    /**
     * Shows the waiting dialog with msg; cancelable lets the user dismiss it by touching outside.
     */
    public void Waiting(boolean cancelable, String msg) {
        showProgress(msg);
        // The dialog may not exist after showProgress, and then the cancel setting is skipped.
        if (mProgressDialog != null) {
            mProgressDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Hides the waiting dialog. */
    public void CancelWaiting() {
        hideProgress();
    }
}
