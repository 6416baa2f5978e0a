/*
 * Stores one search type and two content subjects, then runs the global search screen with a
 * keyword and checks the request and the result list. A shared helper launches the screen, waits
 * for the search types to be requested, submits the keyword through the IME search action and
 * waits for the search request. One test expects a single matching row; the other expects the
 * empty state when nothing matches.
 */
package com.taltevo.android.vendor.modual.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: global search; a keyword brings back the items the server holds, no match shows the empty state. */
public class SearchV2ActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // The single "All" type is what the screen gets back when it asks for its search types.
        server.store().put("/ui/user/createSearchType", json("name", "All", "contentType", "ALL"));
        // Each subject has an empty router, so the results carry no route to open.
        server.store().put("/ui/user/createContent", json("subject", "Spring concert in the park", "router", ""));
        server.store().put("/ui/user/createContent", json("subject", "Gym opening hours", "router", ""));
    }

    /**
     * Each call builds a new screen, so the two tests do not share the typed keyword or the
     * results.
     */
    private SearchV2Activity search(String keyword) throws InterruptedException {
        SearchV2Activity.actionActivity(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        SearchV2Activity activity = Robolectric.buildActivity(SearchV2Activity.class, intent).setup().get();
        // The keyword is typed only after the type request has gone out, so the search runs with
        // the types already requested.
        Waits.forCall(server, "/ui/user/listSearchTypesByScene");
        EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText(keyword);
        // The search runs on the IME search action, not while typing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.forCall(server, "/ui/user/searchContentsByScene");
        return activity;
    }

    @Test
    public void keywordShowsTheMatchingItems() throws Exception {
        SearchV2Activity activity = search("concert");

        assertEquals("concert", server.lastCall("/ui/user/searchContentsByScene").command.get("keyword").getAsString());
        ListView list = activity.findViewById(R.id.list_view);
        assertNotNull(list);
        // Only "Spring concert in the park" contains "concert", so exactly one row is expected.
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's item is the subject string itself, so it is compared directly.
        assertEquals("Spring concert in the park", list.getAdapter().getItem(0));
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        SearchV2Activity activity = search("swimming");

        // "swimming" matches neither subject, so the list gets no rows and the empty layout is
        // shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
    }
}
