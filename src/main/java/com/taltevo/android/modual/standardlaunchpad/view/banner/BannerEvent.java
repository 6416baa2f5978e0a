/*
 * Value posted on EventBus by GangWanGalleryBannerView: themeColor is the centre pixel colour read
 * from a banner image (0 when none could be read), and height is the banner view's height in
 * pixels.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

/**
 * Carries the main colour of the banner image on show and the banner's height.
 */
public class BannerEvent {
    private int themeColor;
    private int height;

    public BannerEvent(int themeColor, int height) {
        this.themeColor = themeColor;
        this.height = height;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getHeight() {
        return height;
    }
}
