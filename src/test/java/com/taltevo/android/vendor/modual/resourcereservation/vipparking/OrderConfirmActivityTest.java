/*
 * Launches the VIP-parking order confirmation from a bill JSON string that carries no total price,
 * fills the vehicle and owner fields, and reserves. It then checks that the using-info sent with
 * the order names the bill and carries a zero price and the full plate.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.rest.rentalv2.RentalType;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A VIP parking order confirmed from its bill: the parking use info the form fills reaches the server with the order. */
public class OrderConfirmActivityTest extends ServerTest {
    @Test
    public void aBillWithoutTotalPriceIsReservedAtZero() throws Exception {
        // J53: the bill carries no total price, so the order goes out priced at zero
        String bill = "{\"rentalBillId\":88,\"customObject\":\"{\\\"parkingLotId\\\":31,\\\"parkingLotName\\\":\\\"North Lot\\\"}\"}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the raw bill string and a rental type code and starts the screen from
        // the host. The screen is then built from that started intent.
        OrderConfirmActivity.actionActivity(host, bill, RentalType.DAY.getCode());
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) order.findViewById(R.id.et_car_no)).setText("12345");
        ((EditText) order.findViewById(R.id.et_car_owner_name)).setText("Li Lei");
        ((EditText) order.findViewById(R.id.et_car_owner_mobile)).setText("13800138000");
        order.findViewById(R.id.tv_reserve).performClick();
        Waits.forCall(server, "/rental/addRentalOrderUsingInfo");

        JsonObject command = server.lastCall("/rental/addRentalOrderUsingInfo").command;
        assertEquals(88L, command.get("rentalBillId").getAsLong());
        // usingInfo is sent as a JSON string, not an object, so it is parsed a second time before
        // its fields are read.
        JsonObject usingInfo = JsonParser.parseString(command.get("usingInfo").getAsString()).getAsJsonObject();
        // With no total price in the bill, the price goes out as the double zero printed as "0.0".
        assertEquals("0.0", usingInfo.get("priceStr").getAsString());
        // Only the digits 12345 were typed. The plate arrives with a prefix the form puts in front
        // of them.
        assertEquals("粤B12345", usingInfo.get("plateNumber").getAsString());
    }
}
