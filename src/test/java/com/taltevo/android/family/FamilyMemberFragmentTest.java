/*
 * Checks the family member list and its detail. A stored member record answers
 * /family/listOwningFamilyMembers, and a stored snapshot answers /user/getUserSnapshotInfo. The
 * list screen is opened for the stored record's id, and its first row is tapped. The detail screen
 * must then ask the snapshot by the member's uid and show its nickname. Waits cover each
 * asynchronous load before the views are read.
 */
package com.taltevo.android.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J29: the family's members are listed from the server; tapping one opens that member's detail. */
public class FamilyMemberFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void listsTheMembersAndOpensOne() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("memberUid", 88);
        member.addProperty("memberName", "Han Meimei");
        member.addProperty("cellPhone", "13900000001");
        // The stand-in filters a list by the command's id: the family asked for is the seeded record's id.
        long familyId = server.store().put("/family/listOwningFamilyMembers", member).get("id").getAsLong();
        JsonObject snapshot = new JsonObject();
        snapshot.addProperty("nickName", "Meimei");
        // The detail screen's name comes from this snapshot, so the detail shows its nickname
        // rather than the list's memberName.
        server.store().put("/user/getUserSnapshotInfo", snapshot);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyMemberFragment.actionActivity(host, familyId);
        FragmentLaunch list = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.contacts_family_member_list);
        // The adapter is filled only after the list answer arrives; a count above zero means row 0
        // exists.
        Waits.until(() -> listView.getAdapter().getCount() > 0);

        assertEquals(familyId, server.lastCall("/family/listOwningFamilyMembers").command.get("id").getAsLong());
        // Building row 0 straight from the adapter avoids relying on the ListView having laid out
        // its children.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Han Meimei", ((TextView) row.findViewById(R.id.contacts_listview_item_name)).getText().toString());

        // The click goes through the list's item-click listener with position 0 and id 0, as a tap
        // on the first row would.
        listView.performItemClick(row, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("a tap opens the member's detail", next);
        FragmentLaunch detail = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        TextView name = detail.findViewById(R.id.family_member_info_name);
        Waits.until(() -> "Meimei".equals(name.getText().toString()));
        assertEquals("Meimei", name.getText().toString());
        // 88 is the stored member's memberUid, so the detail asks the snapshot by the tapped
        // member's uid.
        assertEquals(88L, server.lastCall("/user/getUserSnapshotInfo").command.get("uid").getAsLong());
    }
}
