/*
 * Covers enterprise contacts. The route shows the company's departments and members from the
 * member tree the server holds, and the picker finishes with the one member tapped. setUp stores a
 * tree of Acme (id 9) with Ann Lee at the top and a Sales department (id 11) holding Bob Hu.
 */
package com.taltevo.android.oa.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J44 (enterprise contacts): zl://enterprise/contact shows the company's departments and members; the picker hands back the member picked. */
public class OAContactsActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        startCacheProvider();
        // The JSON uses unquoted keys and single quotes, which Gson's JsonParser.parseString
        // accepts because it parses leniently.
        server.store().put("/newOrg/fetchOrganizationMemberTree", JsonParser.parseString("{organizationTree:{id:9,name:'Acme',memberTotalCount:2,"
                + "childrens:[{id:11,parentId:9,name:'Sales',memberList:[{contactName:'Bob Hu',targetId:78,detailId:701,organizationId:11}]}],"
                + "memberList:[{contactName:'Ann Lee',targetId:77,detailId:700,organizationId:9}]}}").getAsJsonObject());
    }

    @Test public void theTreeShowsDepartmentsAndMembers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://enterprise/contact?organizationId=9"));
        // visible() attaches and shows the window, so the rows get laid out and their text can be
        // found.
        OAContactsActivity screen = Robolectric.buildActivity(OAContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        Waits.until(() -> SocialTestServer.shows(root, "Ann Lee"));

        // The route's organizationId of 9 is sent to the server as topOrganizationId.
        assertEquals(9L, server.lastCall("/newOrg/fetchOrganizationMemberTree").command.get("topOrganizationId").getAsLong());
        assertTrue(SocialTestServer.shows(root, "Sales"));
        assertTrue(SocialTestServer.shows(root, "Ann Lee"));
    }

    @Test public void thePickerReturnsThePickedMember() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OAContactsSelectParamenter param = new OAContactsSelectParamenter();
        param.setOrganizationId(9L);
        param.setAppId(0L);
        // Select type 1 makes one tap on a member finish the picker.
        param.setSelectType(1);
        param.setRequestCode(7);
        OAContactsSelectActivity.actionActivityForResult(host, param);
        OAContactsSelectActivity picker = Robolectric.buildActivity(OAContactsSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = picker.findViewById(R.id.rv_contact);
        Waits.until(() -> SocialTestServer.shows(rows, "Ann Lee"));

        // Only rows already laid out are children of the list, so Ann Lee's row must be among
        // them, which the wait above ensures.
        for (int i = 0; i < rows.getChildCount(); i++) if (SocialTestServer.shows(rows.getChildAt(i), "Ann Lee")) rows.getChildAt(i).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The selection list is static, so it outlives the activity, and this count assumes
        // nothing was left in it earlier in the same process.
        assertEquals(1, ListUtils.selectedStaticList.size());
        assertEquals("Ann Lee", ListUtils.selectedStaticList.get(0).getDetailDTO().getContactName());
    }
}
