/*
 * Maps the fragment of a web URL, as extracted by FragmentFilter, to the strategy class that
 * handles that OAuth case. fromFragment compares the fragment case-insensitively with each
 * constant's fragment string. For the sign_suffix case, skipSignatureWhileTourist reads the login
 * state and a query flag to decide whether the URL falls through to OauthUnsupport instead.
 */
package com.taltevo.android.browser.oauth;

import android.net.Uri;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.browser.oauth.impl.OauthRedirect;
import com.taltevo.android.browser.oauth.impl.OauthServiceRedirect;
import com.taltevo.android.browser.oauth.impl.OauthSignSuffix;
import com.taltevo.android.browser.oauth.impl.OauthUnsupport;
import com.taltevo.android.utils.Utils;

public enum Oauth {
    UNSUPPORT(            1, "--",                 OauthUnsupport.class),
    OAUTH2_REDIRECT(      2, "oauth2_redirect",    OauthRedirect.class),
    SERVICE_REDIRECT(     3, "zlservice_redirect", OauthServiceRedirect.class),
    SIGN_SUFFIX(          4, "sign_suffix",        OauthSignSuffix.class);

    public String getFragment() {
        return fragment;
    }

    private int code;
    private String fragment;
    private Class<? extends OauthStrategyBase> oauthImpl;

    Oauth(int code, String fragment, Class<? extends OauthStrategyBase> impl) {
        this.code = code;
        this.fragment = fragment;
        this.oauthImpl = impl;
    }

    public static Class<? extends OauthStrategyBase> fromFragment(String url) {
        // 从url中获取fragment, 与预定义列表匹配
        String fragment = FragmentFilter.parse(url);
        // A URL without a fragment gives null, which differs from the OauthUnsupport class
        // returned for an unknown fragment.
        if (Utils.isNullString(fragment)) {
            return null;
        }

        for (Oauth o : Oauth.values()) {
            if (o.fragment.equalsIgnoreCase(fragment)) {
                // Example: a logged-out user on a sign_suffix URL with tourist_skip_sign=1 breaks
                // out of the loop here and gets OauthUnsupport.
                if (o.code == SIGN_SUFFIX.code && skipSignatureWhileTourist(url)) {
                    break;
                }
                return o.oauthImpl;
            }
        }
        // 无匹配
        return OauthUnsupport.class;
    }

    /**
     * 是否跳过游客模式签名
     */
    private static boolean skipSignatureWhileTourist(String webUrl) {
        if (webUrl == null) {
            return false;
        }
        if (LogonHelper.isLoggedIn()) {
            return false;
        }

        boolean isTouristSkip = false;
        Uri uri = Uri.parse(webUrl);
        String touristSkipStr = uri.getQueryParameter("tourist_skip_sign");
        // Only the exact value "1" counts, so "true" or "01" keep signing on.
        if (!Utils.isNullString(touristSkipStr) && touristSkipStr.equals("1")) {
            isTouristSkip = true;
        }
        return isTouristSkip;
    }
}
