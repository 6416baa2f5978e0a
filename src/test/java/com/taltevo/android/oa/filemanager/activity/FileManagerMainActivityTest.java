package com.taltevo.android.oa.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

/** J45: the file manager lists the catalogs the server holds; a catalog's list screen asks for its contents. */
public class FileManagerMainActivityTest extends ServerTest {
    @Test
    public void catalogsFromTheServerAreListed() throws Exception {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("name", "Handbooks");
        catalog.addProperty("createTime", 1780000000000L);
        catalog.addProperty("downloadPermission", 1);
        long id = server.store().put("/fileManagement/listAvailableFileCatalogs", catalog).get("id").getAsLong();

        FileManagerMainActivity activity = Robolectric.buildActivity(FileManagerMainActivity.class,
                new Intent().putExtra("displayName", "Files")).setup().get();
        Waits.forCall(server, "/fileManagement/listAvailableFileCatalogs");

        RecyclerView list = activity.findViewById(R.id.rv_filemanager_catalogs);
        assertEquals("Handbooks", ((TextView) row(list, 0).findViewById(R.id.tv_filemanager_index_label)).getText().toString());

        Intent open = new Intent().putExtra("catalog_id", id).putExtra("file_name", "Handbooks");
        Robolectric.buildActivity(FileManagerListActivity.class, open).setup().get();
        Waits.forCall(server, "/fileManagement/listFileContents");
        assertEquals(id, server.lastCall("/fileManagement/listFileContents").command.get("catalogId").getAsLong());
    }

    /** J45 (a file the app can't show, downloaded to open with another app): a file of the same name from another folder, downloaded before, doesn't stand in for this one. */
    @Test
    public void aSameNamedFileDownloadedBeforeIsNotTakenForThisOne() throws Exception {
        JsonObject first = upload("notes.xyz", "first folder's notes");
        JsonObject second = upload("notes.xyz", "second folder's notes");
        download(first);
        TextView action = download(second);

        assertEquals(action.getContext().getString(R.string.oa_file_open_with_other_app), action.getText().toString());
        byte[] wanted = "second folder's notes".getBytes(StandardCharsets.UTF_8);
        try (Stream<Path> files = Files.walk(Paths.get(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH))) {
            assertTrue("the second file was downloaded", files.filter(f -> f.getFileName().toString().equals("notes.xyz"))
                    .anyMatch(f -> { try { return Arrays.equals(wanted, Files.readAllBytes(f)); } catch (Exception e) { return false; } }));
        }
    }

    /** J45: a downloaded file the app can't show is handed to another app to open it, through the app's file provider. */
    @Test
    public void aDownloadedFileIsHandedToAnotherAppToOpen() throws Exception {
        TextView action = download(upload("plan.xyz", "plan"));
        Intent view = shadowOf((Activity) action.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    /** J45: leaving the preview while its file still downloads leaves the app running; before, the finished download opened the file with no screen to open it from and crashed. */
    @Test
    public void leavingWhileTheFileDownloadsDoesNotCrash() throws Exception {
        JsonObject file = upload("draft.xyz", "draft");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileManagerViewerFragment.openFileByRoute(host, "draft.xyz", "draft.xyz", file.get("url").getAsString(), file.get("uri").getAsString(), "", file.get("size").getAsLong(), (byte) 1);
        ActivityController<FragmentLaunch> screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible();
        screen.get().findViewById(R.id.tv_action).performClick();
        // the download ends while the screen is still open; the user leaves before its end is shown
        for (int i = 0; i < 500 && !downloaded("draft.xyz"); i++) Thread.sleep(10);
        assertTrue(downloaded("draft.xyz"));
        Thread.sleep(200);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean downloaded(String name) throws Exception {
        if (!Files.exists(Paths.get(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH))) return false;
        try (Stream<Path> files = Files.walk(Paths.get(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH))) {
            return files.anyMatch(f -> f.getFileName().toString().equals(name));
        }
    }

    /** Opens the file's preview (route file-management/preview-details, as an attachment does) and taps its download button; returns the button once the download is done. */
    private static TextView download(JsonObject file) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileManagerViewerFragment.openFileByRoute(host, "notes.xyz", "notes.xyz", file.get("url").getAsString(), file.get("uri").getAsString(), "", file.get("size").getAsLong(), (byte) 1);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        TextView action = screen.findViewById(R.id.tv_action);
        String done = screen.getString(R.string.oa_file_open_with_other_app);
        action.performClick();
        Waits.until(() -> done.equals(action.getText().toString()));
        return action;
    }

    /** Puts a file on the server stand-in's content server, as an upload does; returns its uri, url and size. */
    private JsonObject upload(String name, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/upload/file").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"upload_file\"; filename=\"" + name + "\"\r\n\r\n" + text + "\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return GsonHelper.newGson().fromJson(in, JsonObject.class).getAsJsonObject("response");
        }
    }
}
