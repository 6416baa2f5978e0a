/*
 * Holds what a module's button strip needs, the host activity, module id, flags and callback, in
 * final fields for subclasses, and builds its view lazily through getView.
 */
package com.taltevo.android.vendor.modual.remind.table.button;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * The buttons under the remind table for one module (see ButtonLayoutMapping). Subclasses keep
 * the public (Activity, Long, List, ActivityCallback) constructor, which the mapping calls by
 * reflection, and build their view in initView.
 */
public abstract class BaseButtonLayout {

    protected final Activity activity;
    protected final Long moduleId;
    protected final List<String> flags;
    protected final ActivityCallback callback;
    private View view;

    public BaseButtonLayout(Activity activity, Long moduleId, List<String> flags, ActivityCallback callback) {
        this.activity = activity;
        this.moduleId = moduleId;
        this.flags = flags;
        this.callback = callback;
    }

    protected abstract View initView();

    public View getView() {
        // initView runs on the first getView and its view is reused afterwards; a null result is
        // not cached, so initView runs again on the next call.
        if (view == null) {
            view = initView();
        }
        return view;
    }
}
