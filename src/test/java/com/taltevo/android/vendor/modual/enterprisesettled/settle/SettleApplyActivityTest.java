/*
 * Goes from a space-for-rent detail screen to the settle-in application form and submits it. The
 * setup creates the account, signs in and loads the user info. The test opens the detail with a
 * JSON extra holding only an id and a building name, follows the booking button into the form,
 * fills in the company name, and checks that the submitted application names both the space and
 * the company.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The settle-in forms: booking a viewing of a space for rent sends the application to the server. */
public class SettleApplyActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // The account is put in the store before sign-in, and its user info is loaded after, so
        // the form has a current user.
        server.store().putAccount(SocialTestServer.PHONE, "secret").addProperty("nickName", "Bo");
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void aViewingBookedFromASpaceForRentIsSentForThatSpace() throws Exception {
        // J55: the detail page opens the booking form with neither a category nor a building DTO
        Intent detail = new Intent().putExtra("json", "{\"id\":7,\"buildingName\":\"Tower A\"}");
        // The detail reads the space from its json extra, and id 7 is what must come back as the
        // application's sourceId.
        BuildingSpaceDetailActivity space = Robolectric.buildActivity(BuildingSpaceDetailActivity.class, detail).setup().get();
        space.findViewById(R.id.btn_booking).performClick();
        // The form is built from the intent the booking click started.
        SettleApplyActivity activity = Robolectric.buildActivity(SettleApplyActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_company_name)).setText("Acme Ltd");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous, so the test waits for the applyEntry call before reading it.
        Waits.forCall(server, "/techpark/entry/applyEntry");

        // sourceId 7 ties the application to the space whose detail opened the form.
        assertEquals(7L, server.lastCall("/techpark/entry/applyEntry").command.get("sourceId").getAsLong());
        assertEquals("Acme Ltd", server.lastCall("/techpark/entry/applyEntry").command.get("enterpriseName").getAsString());
    }
}
