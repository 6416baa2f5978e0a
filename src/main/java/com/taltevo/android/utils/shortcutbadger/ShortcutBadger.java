/*
 * Sets the launcher icon badge by broadcasting the count together with the package and launcher
 * activity names, after checking that some receiver is registered for that broadcast. removeCount
 * reuses applyCount with zero.
 */
package com.taltevo.android.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The unread count on the app's launcher icon, set through the launcher badge broadcast
 * (android.intent.action.BADGE_COUNT_UPDATE) that badge-capable launchers receive.
 */
public class ShortcutBadger {

    /**
     * The action and extra names must match the ones the launcher's receiver reads, or the badge
     * stays unchanged without any error.
     */
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String EXTRA_BADGE_COUNT = "badge_count";
    private static final String EXTRA_BADGE_PACKAGE = "badge_count_package_name";
    private static final String EXTRA_BADGE_CLASS = "badge_count_class_name";

    /**
     * True when an installed receiver handles the badge broadcast.
     */
    public static boolean isBadgeCounterSupported(Context context) {
        // Flags 0 returns every matching receiver; an empty list means the broadcast would reach
        // no launcher.
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(new Intent(ACTION_BADGE_COUNT_UPDATE), 0);
        return receivers != null && !receivers.isEmpty();
    }

    /**
     * Sets the badge to count (0 removes it); false when the badge is not supported or the app
     * has no launcher activity.
     */
    public static boolean applyCount(Context context, int count) {
        if (!isBadgeCounterSupported(context)) {
            return false;
        }
        // The launch intent's component names the activity whose icon carries the badge.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // No launch intent, or one without a component, leaves no icon to badge.
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are raised to 0, so -3 clears the badge as 0 does.
        intent.putExtra(EXTRA_BADGE_COUNT, Math.max(count, 0));
        intent.putExtra(EXTRA_BADGE_PACKAGE, component.getPackageName());
        intent.putExtra(EXTRA_BADGE_CLASS, component.getClassName());
        // The broadcast is sent and not awaited; true means only that it was sent.
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }
}
