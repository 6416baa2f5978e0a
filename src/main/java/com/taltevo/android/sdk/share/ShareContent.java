/*
 * Public mutable fields with no defaults or checks; any field stays null unless the caller sets
 * it.
 */
package com.taltevo.android.sdk.share;

/**
 * What is shared: a link with its title, summary and picture, and the sharing app's name.
 */
public class ShareContent {
    public String title;
    public String summary;
    public String url;
    public String imageUrl;
    public String appName;
}
