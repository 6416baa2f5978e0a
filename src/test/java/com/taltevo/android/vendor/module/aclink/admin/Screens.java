/*
 * Reads a screen's visible text for assertions in the admin tests. texts walks the view tree depth
 * first and gathers the text of every TextView, which also covers buttons and edit fields, one per
 * line. find returns the first TextView whose text matches exactly, and waitFor polls the gathered
 * text until it contains a wanted string.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.taltevo.android.Waits;

/** The texts a screen shows, for the admin screens' tests. */
public final class Screens {
    private Screens() {
    }

    /**
     * Appends each TextView's text followed by a newline, in tree order; a parent's own text comes
     * before its children's, and views that are neither TextView nor ViewGroup add nothing.
     */
    public static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Searches depth first and returns the first exact match, or null when no TextView in the
     * subtree holds exactly this text; contentEquals compares characters, so styled text still
     * matches.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Lets Volley's answer arrive until the screen shows the text. */
    public static String waitFor(Activity activity, String text) throws InterruptedException {
        // The text is gathered again after the wait, so the returned string reflects the screen at
        // the moment the condition held.
        Waits.until(() -> shown(activity).contains(text));
        return shown(activity);
    }

    public static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        return shown.toString();
    }
}
