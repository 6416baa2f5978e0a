package com.taltevo.android.oa.enterprisenotice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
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

/** J47: the enterprise notices of an organization, as the server holds them, are listed with title and publisher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class EnterpriseNoticeMainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer(); // waits while another run holds the port
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticesOfTheOrganizationAreListed() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("organizationId", 12L);
        notice.addProperty("title", "Office closed on Friday");
        notice.addProperty("summary", "Maintenance of the lifts");
        notice.addProperty("publisher", "Admin office");
        notice.addProperty("readFlag", 0);
        server.store().put("/enterpriseNotice/listEnterpriseNoticeByUserId", notice);

        EnterpriseNoticeMainActivity activity = Robolectric.buildActivity(EnterpriseNoticeMainActivity.class,
                new Intent().putExtra("organizationId", 12L)).setup().get();
        String path = "/enterpriseNotice/listEnterpriseNoticeByUserId";
        for (int i = 0; i < 300 && server.lastCall(path) == null; i++) Thread.sleep(10);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(12L, server.lastCall(path).command.get("organizationId").getAsLong());

        RecyclerView list = activity.findViewById(R.id.rv_enterprise_notice_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Office closed on Friday", ((TextView) row.findViewById(R.id.tv_enterprise_notice_title)).getText().toString());
        assertEquals("Admin office", ((TextView) row.findViewById(R.id.tv_enterprise_notice_publisher)).getText().toString());
    }
}
