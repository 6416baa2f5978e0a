package com.taltevo.android.oa.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.taltevo.android.Waits;

/** J45: the file manager lists the catalogs the server holds; a catalog's list screen asks for its contents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class FileManagerMainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Handbooks", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_filemanager_index_label)).getText().toString());

        Intent open = new Intent().putExtra("catalog_id", id).putExtra("file_name", "Handbooks");
        Robolectric.buildActivity(FileManagerListActivity.class, open).setup().get();
        Waits.forCall(server, "/fileManagement/listFileContents");
        assertEquals(id, server.lastCall("/fileManagement/listFileContents").command.get("catalogId").getAsLong());
    }
}
