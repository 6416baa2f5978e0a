/*
 * Base for the account-page sections. The constructor stores how the page is hosted and then calls
 * newView() to build view once. update(T) swaps in new data and calls the subclass's update() to
 * refill that same view. Subclasses set the section's visibility, which isShow reads.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One section of the account page, built from its part of the personal center settings (data):
 * the view is made once (newView) and filled again on each update.
 * drawerLayoutId is the drawer the page sits in (0: none); a tap in a drawer is handed to it.
 */
public abstract class AccountBaseView<T> {

    protected Activity activity;
    protected ViewGroup root;
    protected boolean isIndexTab;
    protected int drawerLayoutId;
    protected int indexTabPosition;
    protected View view;
    protected T data;

    public AccountBaseView(Activity activity, ViewGroup root, boolean isIndexTab, int drawerLayoutId, int indexTabPosition) {
        this.activity = activity;
        this.root = root;
        this.isIndexTab = isIndexTab;
        this.drawerLayoutId = drawerLayoutId;
        this.indexTabPosition = indexTabPosition;
        // newView() runs inside this constructor, before subclass field initializers. Any subclass
        // field it sets must therefore have no initializer, or the value is reset afterwards.
        newView();
    }

    protected abstract void newView();

    protected abstract void update();

    public View getView() {
        return view;
    }

    public void update(T data) {
        this.data = data;
        update();
    }

    /** Whether the section shows anything. */
    public boolean isShow() {
        // False before newView has set view, and for a section that its update left GONE or
        // INVISIBLE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
