/*
 * Runs the whole app from start to the main screen against StubServer, then prints the screen's
 * texts and saves a PNG of it. The server is seeded with an account, a community, the Home
 * launchpad layout, two apps, and system info with four tabs. The test then drives MainActivity,
 * LogonActivity and a second MainActivity in turn, each built from the intent the previous one
 * started. Waits.forCall after each step lets the Volley answers land on the main looper before
 * the next step reads state. The server is stopped in finally, whatever fails.
 */
package com.taltevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): `mvn -B test -Dtest=StartProgram`. Robolectric creates TaltevoApplication from
 * the manifest; the server stand-in is up with an account, a community, the main screen's tabs and the Home tab's
 * launchpad; MainActivity starts, sends the signed-out user to log on, the user logs on and picks the community, and
 * the main screen is shown on its Home launchpad: its texts are printed and a screenshot is saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer server = Waits.startServer();
        try {
            // The provider is registered before any activity, so the app's cache access finds it
            // under this authority.
            Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
            // The phone and password typed into the logon form below must match this account.
            server.store().putAccount("13800000000", "secret").addProperty("nickName", "Ann");
            JsonObject community = new JsonObject();
            community.addProperty("name", "Harbour Park");
            community.addProperty("communityType", 1);
            server.store().put("/community/listAllCommunities", community);
            // The Home tab's launchpad (a transparent-navigator layout, by name) with a navigator of two apps.
            JsonObject layout = new JsonObject();
            layout.addProperty("name", "Home");
            layout.addProperty("layoutJson", "{\"displayName\":\"Home\",\"groups\":[{\"widget\":\"Navigator\",\"groupId\":1}]}");
            server.store().put("/ui/launchpad/getLastLaunchPadLayoutByVersionCode", layout);
            for (String app : new String[] {"Notices", "Parking"}) {
                JsonObject launchPadApp = new JsonObject();
                launchPadApp.addProperty("moduleId", app.length());
                launchPadApp.addProperty("name", app);
                server.store().put("/launchpad/listAllApps", launchPadApp);
            }
            JsonArray tabs = new JsonArray();
            // Tab types run from 1 to 4 in order. Only type 1 gets a configJson, whose layoutName
            // must equal the name of the layout seeded above.
            String[][] indexes = {{"1", "Home"}, {"2", "Apps"}, {"3", "Messages"}, {"4", "Me"}};
            for (String[] index : indexes) {
                JsonObject tab = new JsonObject();
                tab.addProperty("type", Integer.parseInt(index[0]));
                tab.addProperty("name", index[1]);
                if (index[0].equals("1")) {
                    tab.addProperty("configJson", "{\"layoutType\":2,\"layoutName\":\"Home\"}");
                }
                tabs.add(tab);
            }
            JsonObject systemInfo = new JsonObject();
            systemInfo.add("indexDtos", tabs);
            systemInfo.addProperty("contentServer", server.hostPort());
            server.store().put("/user/systemInfo", systemInfo);
            ZlGuide.setGuided();

            MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Robolectric does not launch the next activity. The intent MainActivity started is
            // taken here, and the logon screen is built from it by hand.
            Intent logonIntent = shadowOf(start).getNextStartedActivity();
            LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, logonIntent).setup().get();
            ((EditText) logon.findViewById(R.id.et_logon_phone)).setText("13800000000");
            ((EditText) logon.findViewById(R.id.et_logon_password)).setText("secret");
            // The click sends the logon request. forCall then waits until /user/logon is recorded
            // and every queued request has been answered.
            logon.findViewById(R.id.btn_logon).performClick();
            Waits.forCall(server, "/user/logon");

            // The main screen after logon is built from the intent that LogonActivity started.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(logon).getNextStartedActivity()).setup().get();
            Waits.forCall(server, "/user/listUserAddresses");
            Intent pick = shadowOf(main).getNextStartedActivity();
            // A null intent means no community choice was asked for, and this step is skipped.
            if (pick != null) {
                CommunityModel chosen = new CommunityModel();
                // Uses the id the store holds for the seeded community, so the chosen community
                // matches a server record.
                chosen.setId(server.store().records("/community/listAllCommunities").get(0).get("id").getAsLong());
                chosen.setName("Harbour Park");
                // receiveResult delivers the pick as if the picker had returned RESULT_OK with the
                // chosen community under "community".
                shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("community", chosen));
            }
            // Waits for the system info and the app list, so the tabs and the launchpad are built
            // from them before the screenshot is taken.
            Waits.forCall(server, "/user/systemInfo");
            Waits.forCall(server, "/launchpad/listAllApps");

            View root = main.getWindow().getDecorView();
            System.out.println("== " + main.getClass().getSimpleName() + " ==");
            printTexts(root);
            // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero width
            // or height, which a window that has not been laid out has.
            Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value 100 has no effect for PNG, which is lossless.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank fields print no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
