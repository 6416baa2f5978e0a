/*
 * Decouples a web page's features from the screen that shows it. Features reach context,
 * navigation, results, the title bar, the waiting dialog, menus and background work only through
 * this interface, so the same feature code runs in any host that implements it.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * What a web page may ask of the screen that shows it.
 */
public interface ActivityProxy {

    Activity getActivity();

    Context getContext();

    /**
     * The request names the feature that asked, so the host can route the result back to that
     * feature's onActivityResult.
     */
    void startActivityForResult(RequestProxy.RequestResult requestResult);

    void startActivity(Intent intent);

    void setDataForResult(int resultCode, Intent data);

    void finish();

    void setTitle(String title);

    void showTitleBar(boolean show);

    void showWaitingDialog(String msg);

    void dismissWaitingDialog();

    void invalidateOptionsMenu(MenuFeature feature);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isLongTime, int priority);

    void onBackPressed();
}
