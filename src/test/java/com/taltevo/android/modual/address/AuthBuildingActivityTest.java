/*
 * Tests two address-claim flows against the stub, with the cache provider started but no sign-in.
 * The first opens the building claim screen for building 11 and apartment 1203. It checks that
 * submit stays disabled until a name is typed, then that the claim carries that name, apartment
 * and building. The second seeds two companies in one community and opens the join-organization
 * route with the first one's id. It then follows the redirect to the company form and checks that
 * both the form and the application name that company.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J10: claiming an apartment of a building sends the claim with the member's name; no name, no claim. Joining a company by its invite link. */
public class AuthBuildingActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { startCacheProvider(); }

    @Test
    public void claimsTheApartmentWithTheMembersName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The claim must echo these extras: the command is later expected to hold building 11 and
        // apartment 1203.
        AuthBuildingActivity.actionActivity(host, 7L, 11L, "Block B", "1203");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AuthBuildingActivity activity = Robolectric.buildActivity(AuthBuildingActivity.class, intent).setup().get();

        // The name is still empty: the claim can't be sent.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        ((EditText) activity.findViewById(R.id.name_edit_text)).setText("Ann Lee");
        // Typing a name is enough to enable submit; the button follows the field's text.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        // The claim is sent asynchronously, so the test waits until the stub records it.
        Waits.until(() -> server.lastCall("/address/claimAddress") != null);
        StubServer.Call claim = server.lastCall("/address/claimAddress");
        assertNotNull("the server got the claim", claim);
        assertEquals("Ann Lee", claim.command.get("memberRealName").getAsString());
        assertEquals("1203", claim.command.get("apartmentName").getAsString());
        assertEquals(11L, claim.command.get("buildingId").getAsLong());
    }

    /** J10: a company's invite link (route address/join-organization) opens its form with the server's record of it; the application reaches the server. */
    @Test
    public void joinsTheCompanyOfAnInviteLink() throws Exception {
        // Two companies are stored so that the name on the form proves the screen picked the one
        // whose id is in the link, not just any search result.
        long id = server.store().put("/enterprise/searchEnterprise", json("name", "Acme", "communityId", 7L)).get("id").getAsLong();
        server.store().put("/enterprise/searchEnterprise", json("name", "Other Co", "communityId", 7L));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://address/join-organization?organizationId=" + id));
        JoinOrganizationActivity join = Robolectric.buildActivity(JoinOrganizationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The join screen looks the company up and then starts the form; waiting for the search
        // call before reading its next started intent gives it time to do both.
        Waits.forCall(server, "/enterprise/searchEnterprise");
        AuthCompanyActivity form = Robolectric.buildActivity(AuthCompanyActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        assertEquals("Acme", ((TextView) form.findViewById(R.id.tv_company)).getText().toString());

        ((EditText) form.findViewById(R.id.name_edit_text)).setText("Ann Lee");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        form.findViewById(R.id.btn_submit).performClick();
        Waits.forCall(server, "/org/applyForEnterpriseContactNew");
        // The application must carry the id from the invite link.
        assertEquals(id, server.lastCall("/org/applyForEnterpriseContactNew").command.get("organizationId").getAsLong());
    }
}
