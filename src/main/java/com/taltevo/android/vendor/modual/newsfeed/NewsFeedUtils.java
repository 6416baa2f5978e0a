/*
 * Turns a news item's view count into display text: the exact number is formatted below a cap, and
 * a fixed string is used at or above it.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

import java.util.Calendar;

public class NewsFeedUtils {

    private static final Calendar TMP_CALENDAR = Calendar.getInstance();

    private static final long ONE_DAY = 1000 * 60 * 60 * 24;
    private static final long ONE_HOUR = 1000 * 60 * 60;
    private static final long ONE_MINUTE = 1000 * 60;
    private static final long JUST_MINUTE = 1000 * 60;

    public static String getNewsViewNumStr(long viewCount) {
        String str;
        final int moreCount = 100000;
        // The cap is exclusive, so 99999 goes through the format string while 100000 and above get
        // the fixed text.
        if (viewCount < moreCount) {
            str = TaltevoApp.getContext().getString(R.string.news_feed_read_num_format, viewCount);
        } else {
            str = TaltevoApp.getContext().getString(R.string.news_feed_read_num_more);
        }
        return str;
    }
}
