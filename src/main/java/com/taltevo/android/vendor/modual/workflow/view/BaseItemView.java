/*
 * Base for detail rows that each show one KeyValue. A subclass builds mView from mContext, and
 * callers then take the row through getView and fill it with bindData. getView returns null until
 * the subclass has set mView.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.View;

/**
 * A row of a flow case detail that shows one value; subclasses make mView and fill it.
 */
public abstract class BaseItemView {
    protected Context mContext;
    protected View mView;

    public BaseItemView(Context context) {
        mContext = context;
    }

    public View getView() {
        return mView;
    }

    /**
     * Does nothing by default, so a subclass that doesn't override it shows its layout unfilled.
     * Either getKey or getValue may be null, because the constructor stores what it is given.
     */
    public void bindData(KeyValue keyValue) {
    }

    /** A named value of a flow case, e.g. a form field and its JSON value. */
    public static class KeyValue {
        private String key;
        private String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
