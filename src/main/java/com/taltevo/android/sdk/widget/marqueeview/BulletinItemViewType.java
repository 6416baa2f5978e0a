package com.taltevo.android.sdk.widget.marqueeview;

/**
 * How a {@link MarqueeView} lays out its items.
 */
public enum BulletinItemViewType {
    /** Enterprise notices: each title on its own line(s), in the view's text colour. */
    OA_BULLETIN_ITEM_VIEW
}
