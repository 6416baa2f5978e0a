/*
 * Plain mutable bean: both fields start null, and nothing checks the title or the icon URL when
 * they are set.
 */
package com.taltevo.android.browser.navigator;

/**
 * One navigator menu item that a page configures: its title and optional icon URL.
 */
public class MenuConfig {

    private String title;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
