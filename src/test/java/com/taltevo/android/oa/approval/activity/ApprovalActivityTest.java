/*
 * Covers approval and general forms opened by their routes. A 1.0 form refuses an empty required
 * field and then posts the typed value. A 2.0 form shows its single-line and image fields and
 * posts the typed value. Back on an edited 2.0 form that supports drafts asks whether to keep the
 * draft, and the positive answer posts the draft values. Each test stores the form on the stub
 * server, opens the route on the application context, and builds the started activity from the
 * recorded intent.
 */
package com.taltevo.android.oa.approval.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.router.Router;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J32: an approval opened by its route shows the form the server holds, refuses an empty required field and posts the values. */
public class ApprovalActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        // The cache provider must run before the form screens read cached data.
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void postsTheFormOnlyWhenTheRequiredFieldIsFilled() throws Exception {
        JsonObject field = new JsonObject();
        field.addProperty("fieldName", "reason");
        field.addProperty("fieldDisplayName", "Reason");
        field.addProperty("fieldType", "SINGLE_LINE_TEXT");
        // requiredFlag 1 marks the only field as required, which is what makes the empty commit
        // below get refused.
        field.addProperty("requiredFlag", 1);
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject form = new JsonObject();
        form.addProperty("formName", "Business trip");
        form.add("formFields", fields);
        server.store().put("/general_form/getTemplateBySourceId", form);

        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts on the application are cleared, so the next started activity is the one
        // this route opens.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://approval/create?approvalId=5&sourceId=9"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ApprovalActivity.class.getName(), intent.getComponent().getClassName());
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, intent).setup().get();
        // The field view only exists once the form has loaded from the server, so the test waits
        // for it before looking it up.
        Waits.until(() -> activity.findViewById(R.id.et_edit_text_content) != null);
        EditText input = activity.findViewById(R.id.et_edit_text_content);
        assertNotNull("the form's field is shown", input);

        activity.findViewById(R.id.smb_commit).performClick();
        // The condition is never true, so this waits out the full span. That gives a refused
        // commit time to post, if it were going to, before its absence is asserted.
        Waits.until(() -> false);
        assertNull("an empty required field is refused", server.lastCall("/general_form/postGeneralForm"));

        input.setText("client visit");
        activity.findViewById(R.id.smb_commit).performClick();
        Waits.forCall(server, "/general_form/postGeneralForm");
        StubServer.Call call = server.lastCall("/general_form/postGeneralForm");
        assertNotNull("the form reached the server", call);
        assertEquals(5L, call.command.get("sourceId").getAsLong());
        // The whole command is searched as text, so the check holds wherever the value sits in the
        // posted JSON. The command also doubles as the failure message.
        assertTrue(call.command.toString(), call.command.toString().contains("client visit"));
    }

    /** J32, a 2.0 form (form/second/submit): its single-line and image fields are shown and the typed value is posted. */
    @Test public void postsASecondFormWithASingleLineField() throws Exception {
        JsonArray fields = new JsonArray();
        // The two fields show that text and image types render together, and only the text field
        // is required.
        fields.add(json("fieldName", "Destination", "fieldType", "SINGLE_LINE_TEXT", "requiredFlag", 1));
        fields.add(json("fieldName", "Photos", "fieldType", "IMAGE"));
        FragmentLaunch host = openSecondForm(json("formFields", fields));
        assertNotNull("the image field is shown", host.findViewById(R.id.image_showcase));
        ((EditText) host.findViewById(R.id.edit_text)).setText("Harbour office");
        View submit = host.findViewById(R.id.btn_done);
        while (!submit.hasOnClickListeners()) submit = (View) submit.getParent();
        submit.performClick();
        Waits.forCall(server, "/generalFormV2/postGeneralFormValues");
        StubServer.Call call = server.lastCall("/generalFormV2/postGeneralFormValues");
        assertNotNull("the form reached the server", call);
        assertTrue(call.command.toString(), call.command.toString().contains("Harbour office"));
    }

    /** Fault: Back on an edited form that asks to keep a draft built the question on the application context and crashed. */
    @Test public void backOnAnEditedFormAsksToKeepTheDraft() throws Exception {
        JsonArray fields = new JsonArray();
        fields.add(json("fieldName", "Destination", "fieldType", "SINGLE_LINE_TEXT"));
        // supportDraftType 1 is what makes Back ask about the draft, rather than close the form.
        FragmentLaunch host = openSecondForm(json("formFields", fields, "supportDraftType", 1));
        ((EditText) host.findViewById(R.id.edit_text)).setText("Harbour office");

        // The field holds text, so Back must open the question and leave the screen open.
        host.onBackPressed();
        // The cast requires the question to be an AppCompat AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the keep-draft question is shown", ask != null && ask.isShowing());
        assertFalse(host.isFinishing());
        // The positive button keeps the draft, and that posts the draft values holding the typed
        // text.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.forCall(server, "/generalFormV2/postGeneralFormDraftValues");
        assertTrue(server.lastCall("/generalFormV2/postGeneralFormDraftValues").command.toString().contains("Harbour office"));
    }

    /** The 2.0 form the server holds, opened by its route (form/second/submit) once its single-line field is shown. */
    private FragmentLaunch openSecondForm(JsonObject form) throws Exception {
        // The store assigns the form an id, and the route below opens the form by that id.
        long formId = server.store().put("/generalFormV2/getGeneralFormByIdWithBusinessData", form).get("id").getAsLong();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://form/second/submit?formId=" + formId));
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Every caller's form has a single-line field. Without one the screen never shows
        // edit_text and this wait does not succeed.
        Waits.until(() -> host.findViewById(R.id.edit_text) != null);
        return host;
    }
}
