/*
 * Base of every main-screen tab. It holds the title and config JSON set by whoever builds the tab
 * list and leaves the page fragment to subclasses. Pager adapters read isVisible, getFragment and
 * getName; the tab bar reads the name and the selector icon.
 */
package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * One tab of the main screen: its title, its data (a JSON config), whether it shows, the fragment
 * it opens and the icon of its tab.
 */
public abstract class BaseCombo {

    protected String name;
    /**
     * Config JSON; it stays null for tabs created from the app config's combo names.
     */
    protected String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String json) {
        this.data = json;
    }

    public boolean isVisible() {
        return true;
    }

    public abstract Fragment getFragment();

    public String getFragmentClassName() {
        // The default builds a whole fragment just to read its class, which is why subclasses
        // override it.
        return getFragment().getClass().getName();
    }

    /** The arguments of the tab's fragment: shown as a main-screen tab, under the tab's title. */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", true);
        bundle.putString("displayName", name);
        return bundle;
    }

    public int getDefaultSelectorResId() {
        // Icon selector for the tab bar; its selected state follows the current page.
        return R.drawable.selector_combo_default;
    }
}
