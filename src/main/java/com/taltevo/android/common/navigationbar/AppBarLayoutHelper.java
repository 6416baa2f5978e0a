/*
 * Fades the anchor view's background as the AppBarLayout collapses and forwards each offset to one
 * optional listener. The fade distance starts at 100dp. After the first layout pass it is lowered
 * to the anchor height minus the toolbar height when that is smaller, and only then is the offset
 * listener registered.
 */
package com.taltevo.android.common.navigationbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.utils.DensityUtils;
import com.google.android.material.appbar.AppBarLayout;

import javax.validation.constraints.NotNull;

public class AppBarLayoutHelper {
    /*内容滚动多少的时候达到最大*/
    private double SHOW_LIMIT;
    private OnOffsetChangedListener listener;

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, double showLimit, int verticalOffset);
    }

    public AppBarLayoutHelper(@NotNull Toolbar toolbar, @NotNull View anchorView, @NotNull AppBarLayout appBarLayout) {
        SHOW_LIMIT = DensityUtils.dp2px(anchorView.getContext(), 100);
        // Posted so that both heights are measured; offsets reported before this runs are not
        // handled.
        anchorView.post(()-> {
            int toolbarHeight = toolbar.getHeight();
            int anchorViewHeight = anchorView.getHeight();
            SHOW_LIMIT = Math.min(SHOW_LIMIT, anchorViewHeight - toolbarHeight);

            Drawable drawable = anchorView.getBackground();
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout12, verticalOffset) -> {
                float showPart = 0;
                double absOffset = Math.abs(verticalOffset);
                // Example: a limit of 132px and an offset of -66 give showPart 0.5, so alpha is
                // (int)(0.5 * 255) = 127. At 132px or beyond the background is fully transparent.
                if (absOffset >= SHOW_LIMIT) {
                    showPart = 1;
                } else {
                    showPart = (float) (absOffset / SHOW_LIMIT);
                }

                if (drawable != null) {
                    drawable.setAlpha((int) ((1 - showPart) * 255));
                }

                if (listener != null) {
                    // The field is read on every callback, so a listener set after construction
                    // still receives offsets.
                    listener.onOffsetChanged(appBarLayout12, SHOW_LIMIT, verticalOffset);
                }
            });
        });
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        this.listener = listener;
    }
}
