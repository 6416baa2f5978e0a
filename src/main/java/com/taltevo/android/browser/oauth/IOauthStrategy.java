package com.taltevo.android.browser.oauth;

/**
 * One way of handling a page URL whose fragment names an authorization step.
 */
public interface IOauthStrategy {

    /**
     * @return true when the strategy takes over loading the page, false to load it as it is
     */
    boolean oauthStrategy();
}
