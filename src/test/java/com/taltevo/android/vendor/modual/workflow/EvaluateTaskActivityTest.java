/*
 * Checks that each row's rating and note reach the server intact once the list has scrolled past
 * the rows and back. Eight items are stored for /flow/getEvaluateInfo. rowOf scrolls to a position
 * and lays the list out by hand so that row has a view, and each star bar is set through it. The
 * note goes in the last row, and after returning to the top the submit is sent and its stars array
 * is compared item by item.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.sdk.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The evaluation of a task: the stars and notes given to its items reach the server. */
public class EvaluateTaskActivityTest extends ServerTest {
    private static final int ITEMS = 8;

    /** The list laid out on a screen part of 1080 x 600 px, showing from this item on. */
    private static View rowOf(ListView list, int position) {
        // Selection alone does not create the row views; the explicit measure and layout does.
        // getChildAt counts only rows on screen, so the index is shifted by the first visible
        // position: position 6 with first visible 4 is child 2.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test public void everyItemIsSentWithItsOwnStarsAfterScrolling() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
        JsonArray results = new JsonArray();
        // Ids run from 100 to 107. Only the last item, index 7, has inputFlag 1, and that is the
        // row the note is typed into.
        for (int i = 0; i < ITEMS; i++) results.add(json("evaluateItemId", 100 + i, "name", "Item " + i, "inputFlag", i == ITEMS - 1 ? 1 : 0));
        server.store().put("/flow/getEvaluateInfo", json("results", results));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateTaskActivity.actionActivityForResult(host, 7L, 8L, 9L, "Room cleaning", "task", "Room 3", 1L, (byte) 1);
        EvaluateTaskActivity screen = Robolectric.buildActivity(EvaluateTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ListView list = screen.findViewById(R.id.listView);
        // Waits until the adapter holds all eight rows before any row is touched.
        Waits.until(() -> list.getCount() == ITEMS);

        // i % 5 + 1 keeps each rating in 1..5 and makes neighbours differ: items 0 to 7 get 1, 2,
        // 3, 4, 5, 1, 2, 3.
        for (int i = 0; i < ITEMS; i++) ((RatingBar) rowOf(list, i).findViewById(R.id.evaluate_star)).setRating(i % 5 + 1);
        ((EditText) rowOf(list, ITEMS - 1).findViewById(R.id.et_note)).setText("Well done");
        // Back to the top before submitting, so the ratings of rows now off screen must come from
        // what the list kept, not from visible views.
        rowOf(list, 0);
        screen.findViewById(R.id.submit).performClick();
        Waits.forCall(server, "/flow/postEvaluate");

        JsonArray stars = server.lastCall("/flow/postEvaluate").command.getAsJsonArray("stars");
        // The array itself is the failure message, so a wrong count shows what was sent.
        assertEquals(String.valueOf(stars), ITEMS, stars.size());
        for (int i = 0; i < ITEMS; i++) {
            JsonObject star = stars.get(i).getAsJsonObject();
            assertEquals(100 + i, star.get("itemId").getAsLong());
            assertEquals(i % 5 + 1, star.get("stat").getAsInt());
        }
        assertEquals("Well done", stars.get(ITEMS - 1).getAsJsonObject().get("content").getAsString());
    }
}
