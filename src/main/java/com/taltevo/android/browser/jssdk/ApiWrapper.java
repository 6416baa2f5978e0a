/*
 * Base class for the JS-SDK api features. A call that answers later stores its JsContext and
 * awaited option under a fresh id, looks them up by that id when the answer arrives, and expires
 * them afterwards. It also shows and hides the page's waiting dialog through the activity proxy.
 */
package com.taltevo.android.browser.jssdk;

import android.util.SparseArray;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the JS-SDK api features. It keeps the JS contexts that wait for a later answer (an
 * activity result, a broadcast, a device scan) by id, each with the option it waits for.
 */
public class ApiWrapper extends Feature {

    /**
     * Static, so ids are unique across every api feature in the process. Counting starts at 1.
     */
    private static final AtomicInteger sContextId = new AtomicInteger(1);

    private final SparseArray<JsContext> jsContexts = new SparseArray<>();
    /**
     * Kept in step with jsContexts: both maps are filled and emptied together by id.
     */
    protected final Map<Integer, String> optionIds = new HashMap<>();

    public ApiWrapper(FeatureProxy proxy) {
        super(proxy);
    }

    /**
     * A new id, never 0 (0 means "none" to callers that store ids).
     */
    protected int contextIdGenerator() {
        return sContextId.getAndIncrement();
    }

    protected void newJsContext(int id, JsContext jsContext, String option) {
        jsContexts.put(id, jsContext);
        optionIds.put(id, option);
    }

    protected JsContext getJsContext(int id) {
        return jsContexts.get(id);
    }

    protected String getOption(int id) {
        String option = optionIds.get(id);
        // Unknown ids give "" rather than null.
        return option == null ? "" : option;
    }

    protected void expiredJsContext(int id) {
        jsContexts.remove(id);
        optionIds.remove(id);
    }

    /**
     * Shows the page's waiting dialog with the text resId.
     */
    protected void showProgress(int resId) {
        // Skipped without notice when the proxy, activity proxy or context is missing.
        if (getProxy() != null && getProxy().getActivityProxy() != null && getContext() != null) {
            getProxy().getActivityProxy().showWaitingDialog(getContext().getString(resId));
        }
    }

    protected void hideProgress() {
        if (getProxy() != null && getProxy().getActivityProxy() != null) {
            getProxy().getActivityProxy().dismissWaitingDialog();
        }
    }

    @Override
    protected void onRecycle() {
        // Cleared on recycle, so answers that arrive for the old page find no context.
        jsContexts.clear();
        optionIds.clear();
        super.onRecycle();
    }
}
