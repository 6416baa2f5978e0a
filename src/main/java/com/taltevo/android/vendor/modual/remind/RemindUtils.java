/*
 * Stateless static helpers for the remind screens. The colour helpers feed the week table's event
 * drawing. The time helpers split a moment into its local day start and its time of day, and
 * format it for display. The creator checks compare a remind's creator type with RemindCreatorType
 * values. handleFilter merges a server filter response into the saved filter and writes the result
 * to RemindFilterCache.
 */
package com.taltevo.android.vendor.modual.remind;

import android.content.Context;
import android.graphics.Color;

import com.taltevo.android.cache.RemindFilterCache;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.constants.RemindCreatorType;
import com.taltevo.rest.remind.dto.RemindSourceDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the remind screens: event colours of the week table, remind time parts, whose remind
 * it is, and the filter kept for the remind list.
 */
public class RemindUtils {

    private static final int DEFAULT_EVENT_COLOR = 0xFF3F7EF5;
    private static final int DISABLED_HEADER_COLOR = 0xFFBBBBBB;
    private static final int DISABLED_FOOTER_COLOR = 0xFFF2F2F2;

    public static int getDefaultEventColor() {
        return DEFAULT_EVENT_COLOR;
    }

    public static int getDisEnabledEventHeaderColor() {
        return DISABLED_HEADER_COLOR;
    }

    public static int getDisEnabledEventFooterColor() {
        return DISABLED_FOOTER_COLOR;
    }

    /** The colour with its alpha set to the fraction (0-1) given. */
    public static int calculateAlphaColor(int color, float alpha) {
        // alpha is clamped to 0..1 before scaling: 0.5 gives round(127.5) = 128 and 1.7 gives 255.
        // The input colour's own alpha is discarded.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The first moment of the day of the time (a remind's plan date). */
    public static long getDateMillis(long time) {
        // Calendar.getInstance uses the default time zone, so the day starts at local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The time of day of the time in ms after midnight (a remind's plan time). */
    public static long getTimeMillis(long time) {
        // Example: 09:30 local gives 9.5 × 3,600,000 = 34,200,000 ms. On a day when the clocks
        // shift, this is the elapsed time since midnight, not the wall-clock reading.
        return time - getDateMillis(time);
    }

    /** A remind time as shown on the create page, e.g. "2020-05-01 Fri 09:30". */
    public static String getCreateRemindTime(long time) {
        // A new formatter is built on each call, so none is shared between threads. The default
        // locale decides the weekday name.
        return new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The remind was created by the user whose reminds are shown. */
    public static boolean isOwnSelfRemind(RemindDTO remindDTO) {
        // A null remind gives false without its creator type being read; the two checks below
        // behave the same way.
        return remindDTO != null && RemindCreatorType.MYSELF.getType().equals(remindDTO.getCreatorType());
    }

    /** The remind was created for that user by a trustee. */
    public static boolean isTrusteeRemind(RemindDTO remindDTO) {
        return remindDTO != null && RemindCreatorType.TRUSTEE.getType().equals(remindDTO.getCreatorType());
    }

    /** The remind is a workmate's remind the user was invited to. */
    public static boolean isRelationWorkmateRemind(RemindDTO remindDTO) {
        return remindDTO != null && RemindCreatorType.SHARES.getType().equals(remindDTO.getCreatorType());
    }

    /**
     * Takes the tags, source types and creator types of the server's filter settings into the
     * filter (a new one when there is none): choices that no longer exist are dropped, new ones
     * are chosen. The filter is then kept under the api key.
     */
    public static void handleFilter(Context context, String apiKey, RemindFilterSettingBean bean, RemindFilterSettingResponse response) {
        // A null response leaves both the filter and the cache untouched.
        if (response == null) {
            return;
        }
        // With no saved filter, a fresh one is used. Its old option list is empty, so every option
        // in the response ends up chosen.
        RemindFilterSettingBean filter = bean == null ? new RemindFilterSettingBean() : bean;

        // Old ids are collected before setTagsList replaces the options; they separate new tags
        // from ones the user has already seen. Example: old {1,2}, chosen {1}, response {2,3}. Tag
        // 3 is new and is added, giving {1,3}. retainAll then drops 1, leaving {3}. Tag 2 was
        // unchosen before and stays unchosen.
        List<Long> oldTagIds = new ArrayList<>();
        for (RemindTagsDTO tag : filter.getTagsList()) {
            oldTagIds.add(tag.getId());
        }
        filter.setTagsList(response.getTagsList());
        List<Long> tagIds = new ArrayList<>();
        for (RemindTagsDTO tag : filter.getTagsList()) {
            tagIds.add(tag.getId());
            if (!oldTagIds.contains(tag.getId())) {
                filter.addTag(tag.getId());
            }
        }
        // Drops chosen ids whose tag the server no longer offers.
        filter.getSelectedTagsList().retainAll(tagIds);

        // Source types go through the same merge, keyed by the source type byte.
        List<Byte> oldSources = new ArrayList<>();
        for (RemindSourceDTO source : filter.getSourceTypeList()) {
            oldSources.add(source.getSourceType());
        }
        filter.setSourceTypeList(response.getSourcesList());
        List<Byte> sources = new ArrayList<>();
        for (RemindSourceDTO source : filter.getSourceTypeList()) {
            sources.add(source.getSourceType());
            if (!oldSources.contains(source.getSourceType())) {
                filter.addSourceType(source.getSourceType());
            }
        }
        filter.getSelectedSourceTypeList().retainAll(sources);

        // Creator types merge the same way, but the options are bytes already, so the old option
        // list is copied directly.
        List<Byte> oldCreators = new ArrayList<>(filter.getCreatorTypeList());
        filter.setCreatorTypeList(response.getCreatorTypesList());
        for (Byte creator : filter.getCreatorTypeList()) {
            if (!oldCreators.contains(creator)) {
                filter.addCreator(creator);
            }
        }
        filter.getSelectedCreatorTypeList().retainAll(filter.getCreatorTypeList());

        // The merged filter is written under the caller's apiKey even when nothing changed.
        RemindFilterCache.update(context, apiKey, filter);
    }
}
