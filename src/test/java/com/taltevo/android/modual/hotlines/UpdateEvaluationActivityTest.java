/*
 * Rates a hot-line conversation end to end. The stub holds an evaluation record, and the screen is
 * built straight from an intent holding its id and an end time. The test picks the satisfied
 * option, types a remark and submits the rating. It then checks the update command and that the
 * success screen was started.
 */
package com.taltevo.android.modual.hotlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J30 (hot-line/evaluation): rate a customer-service conversation; the server gets the rating and the result screen opens. */
public class UpdateEvaluationActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void ratingAConversationReachesTheServer() throws Exception {
        JsonObject notRated = new JsonObject();
        // The seeded value differs from the 0 the submit is expected to send, so the check shows
        // the picked option was sent and not the stored one.
        notRated.addProperty("evaluation", 2);
        long id = server.store().put("/hotline/getEvaluation", notRated).get("id").getAsLong();
        // the extras of route hot-line/evaluation: id, endTime (long)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateEvaluationActivity.class)
                .putExtra("id", id).putExtra("endTime", System.currentTimeMillis());
        UpdateEvaluationActivity activity = Robolectric.buildActivity(UpdateEvaluationActivity.class, intent).setup().get();
        // Waiting for the load call keeps the taps from running before the screen has its record.
        Waits.until(() -> server.lastCall("/hotline/getEvaluation") != null);

        // The unselected satisfied view is the one tapped; the rating sent for it is expected to
        // be 0.
        activity.findViewById(R.id.tv_evaluation_satisfied_unselected).performClick();
        ((EditText) activity.findViewById(R.id.et_update_evaluation)).setText("quick answer");
        Thread.sleep(600); // the two views share one MildClickListener, which ignores a second tap within 500 ms
        activity.findViewById(R.id.btn_update_evaluation_submit).performClick();
        // The success screen starting marks that the submit finished; peeking leaves that intent
        // in place for the check at the end.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        StubServer.Call call = server.lastCall("/hotline/updateEvaluation");
        assertNotNull("the server got the rating", call);
        assertEquals(id, call.command.get("id").getAsLong());
        assertEquals(0, call.command.get("evaluation").getAsInt());
        assertEquals("quick answer", call.command.get("evaluationRemark").getAsString());
        assertEquals(EvaluationSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
