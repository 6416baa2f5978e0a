package com.taltevo.android.browser.wrscheme;

/**
 * URL schemes by which a page names resources the app keeps for it. A picked picture, for example,
 * is handed to the page as "zlresource://" + its resource file name.
 */
public enum WebResourceScheme {
    ZL_RESOURCE("zlresource://");

    private final String scheme;

    WebResourceScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }

    public static WebResourceScheme fromUrl(String url) {
        if (url != null) {
            for (WebResourceScheme s : values()) {
                if (url.startsWith(s.scheme)) {
                    return s;
                }
            }
        }
        return null;
    }
}
