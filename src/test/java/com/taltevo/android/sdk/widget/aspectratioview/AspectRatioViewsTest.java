/*
 * Checks that the aspect-ratio views derive one measured side from the other, and that they resize
 * when a new ratio is set after layout. Ratios are set three ways: a two-argument setter, separate
 * width and height setters, and XML attributes built into an attribute set.
 */
package com.taltevo.android.sdk.widget.aspectratioview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.sdk.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The aspect-ratio views size one side from the other by their ratio, and follow a ratio set once they are laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AspectRatioViewsTest {
    /**
     * One visible activity per test instance serves as the context for every view. In the second
     * test it is also the window that lays out the column.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();

    @Test public void derivedSideKeepsTheRatio() {
        AspectRatioLinearLayout linear = new AspectRatioLinearLayout(screen, null);
        linear.setRatio(16, 9);
        AspectRatioRelativeLayout relative = new AspectRatioRelativeLayout(screen);
        relative.setWidthRatio(16);
        relative.setHeightRatio(9);
        AspectRatioRecyclerView recycler = new AspectRatioRecyclerView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.recycler_widthRatio, "16").addAttribute(R.attr.recycler_heightRatio, "9").build());

        for (View view : new View[]{linear, relative, recycler}) {
            // 100 px wide at 16:9 is 56 px high, 100 px high is 177 px wide
            view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // 100 × 9 / 16 is 56.25, and the view reports 56, so the derived side is rounded down.
            assertEquals(56, view.getMeasuredHeight());
            // AT_MOST 1000 leaves the width free to follow the exact 100 px height.
            view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
            // 100 × 16 / 9 is 177.7, and the view reports 177, which is again rounded down.
            assertEquals(177, view.getMeasuredWidth());
        }
    }

    @Test public void newRatioResizesALaidOutView() {
        AspectRatioLinearLayout linear = new AspectRatioLinearLayout(screen, null);
        AspectRatioViewPager pager = new AspectRatioViewPager(screen, null);
        AspectRatioRelativeLayout relative = new AspectRatioRelativeLayout(screen);
        LinearLayout column = new LinearLayout(screen);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View view : new View[]{linear, pager, relative}) {
            // Each view is fixed at 200 px wide with a wrapped height, so its height comes only
            // from its ratio.
            column.addView(view, new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        screen.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any ratio is set, the linear layout comes out as tall as it is wide.
        assertEquals(200, linear.getHeight());

        linear.setRatio(2, 1);
        pager.setRatio(2, 1);
        relative.setWidthRatio(2);
        // Idling the main looper runs the layout pass that the new ratios request. Without it, the
        // heights below would still be the old ones.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, linear.getHeight());
        assertEquals(100, pager.getHeight());
        // At 200 px wide, 2:1 gives 100 px. The relative layout only had its width ratio changed
        // to 2, so its 100 px also depends on its height ratio staying at 1.
        assertEquals(100, relative.getHeight());
    }
}
