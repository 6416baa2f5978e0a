/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark under the selected title; it is told the title views and the page events. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The library passes PositionData, not title views.
     */
    void onPositionDataProvide(List<View> titleViews);
}
