/* Stand-in for RangeSeekBar 3.x (com.jaygoo.widget): one thumb of a RangeSeekBar and when its value indicator shows. */
package com.jaygoo.widget;

public class SeekBar {
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW_AFTER_TOUCH = 2;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    private int indicatorShowMode = INDICATOR_ALWAYS_HIDE;
    boolean touching;
    boolean touchedOnce;

    public void setIndicatorShowMode(int indicatorShowMode) {
        this.indicatorShowMode = indicatorShowMode;
    }

    boolean isIndicatorShown() {
        switch (indicatorShowMode) {
            case INDICATOR_SHOW_WHEN_TOUCH:
                return touching;
            case INDICATOR_ALWAYS_SHOW_AFTER_TOUCH:
                return touchedOnce;
            case INDICATOR_ALWAYS_SHOW:
                return true;
            default:
                return false;
        }
    }
}
