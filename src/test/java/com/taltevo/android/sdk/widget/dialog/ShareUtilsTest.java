/*
 * Opens the share route from a plain host screen and checks each way of sharing: the system share
 * sheet, the clipboard, and a contact picker reached through the share-to-contacts screen. Two
 * tests recreate the share-to-contacts screen from saved state with its static field cleared. They
 * check that the recreated screen neither opens the picker again nor loses what it has to send
 * when a picked contact comes back. openShareRoute is the common start, and
 * restoredAfterProcessDeath builds on it.
 */
package com.taltevo.android.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** J18: zl://share/default shares the route's title and content through the system share sheet or the clipboard, or (requestCode 5) to contacts picked in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ShareUtilsTest {

    /**
     * Routes with a fixed title and content plus the given requestCode, and checks that the router
     * queued a ShareActivity intent. It then builds the activity from that intent. The %20 in the
     * query decodes to spaces, so the content arrives as "Come along".
     */
    private ShareActivity openShareRoute(String requestCode) {
        // Routes are opened from a screen of the app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://share/default?title=Spring%20fair&shareContent=Come%20along&requestCode=" + requestCode));
        Intent share = shadowOf(host).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    @Test public void systemShareSheetGetsTheTitleAndContent() {
        // With code 6 the share activity itself starts an ACTION_SEND intent.
        ShareActivity activity = openShareRoute("6");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the app name in square brackets, then the title, then the content, each
        // separated by a space.
        assertEquals("[" + activity.getString(R.string.app_name) + "] Spring fair Come along", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void copyLinkCopiesTheContent() {
        // With code 4 only the content is copied, not the title.
        ShareActivity activity = openShareRoute("4");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Come along", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test public void shareToContactsOpensThePicker() {
        ShareActivity activity = openShareRoute("5");
        // Code 5 goes on to a separate screen, which opens the contact picker as soon as it is set
        // up.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToContactsActivity.class.getName(), next.getComponent().getClassName());
        ShareToContactsActivity toContacts = Robolectric.buildActivity(ShareToContactsActivity.class, next).setup().get();
        Intent picker = shadowOf(toContacts).getNextStartedActivity();
        assertEquals(ContactsMultiChooseActivity.class.getName(), picker.getComponent().getClassName());
    }

    /** The share to contacts screen as Android brings it back after its process was killed while the picker was open. */
    private ShareToContactsActivity restoredAfterProcessDeath() throws Exception {
        ShareActivity activity = openShareRoute("5");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first instance is kept as a controller so that it can be paused, stopped and made to
        // save its state like a screen in the background.
        ActivityController<ShareToContactsActivity> first = Robolectric.buildActivity(ShareToContactsActivity.class, next).setup();
        Intent picker = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(ContactsMultiChooseActivity.class.getName(), picker.getComponent().getClassName());
        Bundle saved = new Bundle();
        // Pause, stop and save run in the order Android uses before a background kill. The bundle
        // is filled only by saveInstanceState.
        first.pause().stop().saveInstanceState(saved);
        // the new process starts without the statics of the killed one
        Field item = ShareToContactsActivity.class.getDeclaredField("mItem");
        item.setAccessible(true);
        // mItem is static, so reflection sets it with a null target. Once it is cleared, anything
        // the restored screen sends must come from the saved bundle or the intent.
        item.set(null, null);
        // The same intent as the first instance, plus the saved bundle, just as Android would
        // recreate the screen.
        return Robolectric.buildActivity(ShareToContactsActivity.class, next).setup(saved).get();
    }

    @Test public void aScreenRestoredAfterTheProcessWasKilledSendsTheLinkToThePickedContact() throws Exception {
        // This class does not extend ServerTest, so the test starts its own signed-in server and
        // stops it in the finally block.
        StubServer server = SocialTestServer.startSignedIn();
        try {
            RuntimeEnvironment.getApplication().getContentResolver()
                    .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
            ShareToContactsActivity restored = restoredAfterProcessDeath();
            ShareToContactsActivity.ShareContact contact = new ShareToContactsActivity.ShareContact();
            contact.id = 9;
            contact.type = 5;
            ArrayList<ShareToContactsActivity.ShareContact> contacts = new ArrayList<>();
            contacts.add(contact);
            // what the picker hands back (ContactsMultiChooseActivity, request code 1)
            Intent picked = new Intent().putExtra(ShareToContactsActivity.class.getName(), contacts);
            // Request code 1 with RESULT_OK goes straight to the restored screen, as if the picker
            // opened before the kill had returned.
            shadowOf(restored).callOnActivityResult(1, Activity.RESULT_OK, picked);
            Waits.until(() -> server.lastCall("/message/sendMessage") != null);
            assertNotNull("the link was sent", server.lastCall("/message/sendMessage"));
            // The sent command must contain the route's title, even though the static field
            // holding it was cleared.
            assertTrue(server.lastCall("/message/sendMessage").command.toString(),
                    server.lastCall("/message/sendMessage").command.toString().contains("Spring fair"));
        } finally {
            server.stop();
        }
    }

    @Test public void aScreenRestoredAfterTheProcessWasKilledDoesNotOpenThePickerAgain() throws Exception {
        ShareToContactsActivity restored = restoredAfterProcessDeath();
        // the picker the user is choosing in is the one opened before; its result comes to the restored screen
        assertNull(shadowOf(restored).getNextStartedActivity());
    }
}
