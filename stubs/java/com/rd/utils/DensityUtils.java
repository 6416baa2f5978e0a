/* Stand-in for PageIndicatorView (com.rd.utils.DensityUtils): dp to pixels with the system display density. */
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
