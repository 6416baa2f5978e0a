/*
 * Drives two screens in turn. First the catalog screen, whose first row must show the seeded
 * catalog's name. Then that catalog's list screen, which must ask for the catalog's contents by
 * the id the store assigned. The id is taken from the stored record, not written as a fixed
 * number, so the contents request is matched against the server's own id.
 */
package com.taltevo.android.oa.filemanager.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J45: the file manager lists the catalogs the server holds; a catalog's list screen asks for its contents. */
public class FileManagerMainActivityTest extends ServerTest {
    @Test
    public void catalogsFromTheServerAreListed() throws Exception {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("name", "Handbooks");
        catalog.addProperty("createTime", 1780000000000L);
        catalog.addProperty("downloadPermission", 1);
        // put returns the stored record carrying its assigned id. That id is what the list screen
        // must later send as catalogId.
        long id = server.store().put("/fileManagement/listAvailableFileCatalogs", catalog).get("id").getAsLong();

        FileManagerMainActivity activity = Robolectric.buildActivity(FileManagerMainActivity.class,
                new Intent().putExtra("displayName", "Files")).setup().get();
        Waits.forCall(server, "/fileManagement/listAvailableFileCatalogs");

        RecyclerView list = activity.findViewById(R.id.rv_filemanager_catalogs);
        assertEquals("Handbooks", ((TextView) row(list, 0).findViewById(R.id.tv_filemanager_index_label)).getText().toString());

        // The list screen is started directly with catalog_id and file_name extras, so no catalog
        // row is tapped to reach it.
        Intent open = new Intent().putExtra("catalog_id", id).putExtra("file_name", "Handbooks");
        Robolectric.buildActivity(FileManagerListActivity.class, open).setup().get();
        Waits.forCall(server, "/fileManagement/listFileContents");
        assertEquals(id, server.lastCall("/fileManagement/listFileContents").command.get("catalogId").getAsLong());
    }
}
