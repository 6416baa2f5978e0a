/*
 * Requests goods from a warehouse. The screen opens for organization 7 with community 3 made
 * current, and the test waits for its availability check. Tapping the goods row must start
 * GoodsSelectActivity, and that launch is answered with a material encoded as JSON. Once the
 * material's name shows, a quantity and a reason are typed and commit is pressed. The request body
 * must then carry the material's id and warehouse, the typed quantity and reason, and the
 * community from setUp.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.modual.address.standard.CommunityHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J46: request goods from a warehouse; the picked material and quantity reach the server. */
public class GoodsReceiveActivityTest extends ServerTest {
    /**
     * The communityId of the final request is asserted to equal this 3, so the value must be set
     * before the test body runs.
     */
    @Before public void setUp() throws Exception { CommunityHelper.setCurrent(3L); }

    @Test
    public void pickedMaterialIsRequestedFromTheWarehouse() throws Exception {
        Intent start = new Intent().putExtra("organizationId", 7L);
        GoodsReceiveActivity activity = Robolectric.buildActivity(GoodsReceiveActivity.class, start).setup().get();
        Waits.forCall(server, "/warehouse/checkWarehouseAvailable");

        activity.findViewById(R.id.rl_goods_select).performClick();
        // Robolectric records started activities instead of running them, so the next recorded
        // intent must be the picker's.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSelectActivity.class.getName(), pick.getComponent().getClassName());
        JsonObject material = new JsonObject();
        material.addProperty("materialId", 41);
        material.addProperty("materialName", "A4 paper");
        material.addProperty("warehouseId", 5);
        material.addProperty("categoryId", 9);
        material.addProperty("stock", 20);
        // Delivers the picker's result as if the user had chosen. The material travels as a JSON
        // string under materialsDTO. Its materialId 41 and warehouseId 5 are the values the
        // request must carry.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("materialsDTO", material.toString()));
        assertEquals("A4 paper", ((TextView) activity.findViewById(R.id.tv_good_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_receive_sum)).setText("3");
        ((EditText) activity.findViewById(R.id.edit_receive_reason)).setText("printer");
        Thread.sleep(1100); // a user's second tap, after the screen's double-tap guard
        activity.findViewById(R.id.smb_commit).performClick();
        Waits.forCall(server, "/warehouse/requestMaterialFromApp");

        JsonObject sent = server.lastCall("/warehouse/requestMaterialFromApp").command;
        // materialId and warehouseId come from the returned material; requestNum 3 is the typed
        // quantity and communityId 3 comes from setUp.
        assertEquals(41, sent.get("materialId").getAsLong());
        assertEquals(5, sent.get("warehouseId").getAsLong());
        assertEquals(3, sent.get("requestNum").getAsLong());
        assertEquals(3, sent.get("communityId").getAsLong());
        // The typed reason is sent under the key context, not reason.
        assertEquals("printer", sent.get("context").getAsString());
    }
}
