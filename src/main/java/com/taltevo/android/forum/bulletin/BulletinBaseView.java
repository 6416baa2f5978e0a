/*
 * Base for the parts of a bulletin's view. getView inflates the view lazily through newView and
 * keeps it. bindData stores the bulletin, makes sure the view exists and then calls bindView to
 * fill it in.
 */
package com.taltevo.android.forum.bulletin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One part of a bulletin's view, made once and bound to each bulletin shown. dataType says where
 * it is shown (0 a list row, 1 the detail page).
 */
public abstract class BulletinBaseView {
    public static final byte DATA_TYPE_LIST = 0;
    public static final byte DATA_TYPE_DETAIL = 1;

    protected Activity activity;
    protected ViewGroup root;
    protected byte dataType;
    protected Bulletin data;
    /**
     * Created once by getView and reused for every later bulletin bound to this part.
     */
    private View view;

    public BulletinBaseView(Activity activity, ViewGroup root, byte dataType) {
        this.activity = activity;
        this.root = root;
        this.dataType = dataType;
    }

    protected abstract View newView();

    protected abstract void bindView();

    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    public void bindData(Bulletin bulletin) {
        this.data = bulletin;
        // Makes sure newView has run before bindView, because subclasses look up their child views
        // in newView and use them in bindView.
        getView();
        bindView();
    }
}
