package com.taltevo.android.sdk.widget.blur;

/**
 * How a {@link BlurringView} blurs: the radius of the blur, how much the picture is scaled down
 * first (larger is faster and softer), the colour laid over the result, and whether to log.
 */
public class BlurConfig {

    private final int radius;
    private final int downScaleFactor;
    private final int overlayColor;
    private final boolean debug;

    private BlurConfig(Builder builder) {
        radius = builder.radius;
        downScaleFactor = builder.downScaleFactor;
        overlayColor = builder.overlayColor;
        debug = builder.debug;
    }

    public int getRadius() {
        return radius;
    }

    public int getDownScaleFactor() {
        return downScaleFactor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private int radius = 10;
        private int downScaleFactor = 8;
        private int overlayColor = 0x00000000;
        private boolean debug;

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder downScaleFactor(int downScaleFactor) {
            this.downScaleFactor = Math.max(downScaleFactor, 1);
            return this;
        }

        public Builder overlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(this);
        }
    }
}
