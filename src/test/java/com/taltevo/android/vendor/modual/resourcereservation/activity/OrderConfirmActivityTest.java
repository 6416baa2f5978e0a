/*
 * Drives the resource-reservation order confirmation against stub server records for the bill, its
 * extra items and its attachments. One test fills the text-remark attachment through the separate
 * text-input screen and checks that the remark reaches the order request. The other test picks two
 * of one extra item and checks the total on screen, the order request and the payment record the
 * cashier saves. Records are put in the store before the screen is built, because the screen loads
 * the bill and the item list as it starts.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.pay.v1.ZLPayActivity;
import com.taltevo.android.router.Router;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.PayMode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J53: an order confirmed from its route carries the remark typed on the text screen and confirmed with Done, as plain
 * text; a priced order with a chosen extra item goes on to the v1 cashier with the price and number of the order the
 * server made from the bill and the item.
 */
public class OrderConfirmActivityTest extends ServerTest {
    @Test
    public void theRemarkTypedReachesTheOrder() throws Exception {
        // The id the store gives the bill is used as orderId in the route, so the screen loads
        // exactly this bill.
        long bill = server.store().put("/rental/getRentalBill", json("rentalResourceId", 7, "payMode", PayMode.ONLINE_PAY.getCode(),
                "rentalSiteRules", JsonParser.parseString("[{\"rentalSiteId\":7,\"rentalType\":0}]"))).get("id").getAsLong();
        // One attachment of the text-remark type makes the form show a single remark field in
        // subLayout.
        server.store().put("/rental/findRentalSiteItemsAndAttachments", json("attachmentType", AttachmentType.TEXT_REMARK.getCode()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is opened from a plain host activity, and the confirm screen is then built
        // from the intent that host started.
        assertTrue(Router.open(host, "zl://resource-reservation/confirmorder?orderId=" + bill));
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View fields = order.findViewById(R.id.subLayout);
        // The remark field is added only after the attachment list loads, so the test waits for
        // its root view before clicking it.
        Waits.until(() -> fields.findViewById(R.id.root) != null);
        fields.findViewById(R.id.root).performClick();
        // The remark field opens the text screen for a result. The same intent is handed back
        // below so the result matches that request.
        Intent input = shadowOf(order).getNextStartedActivityForResult().intent;
        FragmentLaunch textScreen = Robolectric.buildActivity(FragmentLaunch.class, input).setup().get();
        ((EditText) textScreen.findViewById(R.id.et_content)).setText("Bring a projector");
        shadowOf(textScreen).clickMenuItem(R.id.menu_action_done);
        // Activities built separately by Robolectric do not pass results to each other. The text
        // screen's result code and data are therefore delivered to the order screen by hand.
        shadowOf(order).receiveResult(input, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        order.findViewById(R.id.tv_pay).performClick();
        Waits.forCall(server, "/rental/addRentalItemBill");

        JsonObject remark = server.lastCall("/rental/addRentalItemBill").command.getAsJsonArray("rentalAttachments").get(0).getAsJsonObject();
        // The attachment type comes back as a byte code, so it is compared with the enum's code.
        assertEquals(AttachmentType.TEXT_REMARK.getCode(), remark.get("attachmentType").getAsByte());
        assertEquals("Bring a projector", remark.get("content").getAsString());
    }

    @Test
    public void aPricedOrderGoesToTheCashierWithItsPrice() throws Exception {
        // The bill is priced at 80 and pays offline. Its siteName becomes the payment subject
        // checked at the end.
        JsonObject bill = server.store().put("/rental/getRentalBill", json("rentalResourceId", 7, "payMode", PayMode.OFFLINE_PAY.getCode(),
                "totalPrice", 80, "siteName", "Hall A", "rentalSiteRules", JsonParser.parseString("[{\"rentalSiteId\":7,\"rentalType\":0}]")));
        bill.add("rentalBillId", bill.get("id")); // the bill as the server answers it, naming its own id
        // One stored pay style gives the cashier's style list exactly one row to pick.
        server.store().put("/rest/pay_common/payInfo_record/listPayStyle", json("onlinePayStyleNo", "alipay", "onlinePayStyleName", "Alipay", "status", 1));
        String items = "/rental/findRentalSiteItemsAndAttachments";
        // Three records are stored under the items path, but the list is expected to hold only two
        // rows. The text-remark record becomes the remark field, not an item row.
        server.store().put(items, json("attachmentType", AttachmentType.TEXT_REMARK.getCode()));
        server.store().put(items, json("itemName", "Tea set", "itemPrice", 2.5, "counts", 10, "defaultOrder", 2));
        server.store().put(items, json("itemName", "Projector", "itemPrice", 5, "counts", 3, "defaultOrder", 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://resource-reservation/confirmorder?orderId=" + bill.get("id")));
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rentalItems = order.findViewById(R.id.rental_items);
        // The test waits until both extra items are listed and the remark field exists. Clicking
        // before either loads would act on an incomplete form.
        Waits.until(() -> rentalItems.getAdapter() != null && rentalItems.getAdapter().getCount() == 2 && order.findViewById(R.id.subLayout).findViewById(R.id.root) != null);
        // Row 0 is expected to be the Projector, although it was stored after the Tea set. Its
        // defaultOrder of 1 is lower than the Tea set's 2.
        View projector = rentalItems.getAdapter().getView(0, null, rentalItems);
        assertEquals("Projector", ((TextView) projector.findViewById(R.id.tv_name)).getText().toString());
        projector.findViewById(R.id.iv_plus).performClick();
        // Two taps on plus take the Projector from 0 to 2, which stays within its stock count of
        // 3.
        projector.findViewById(R.id.iv_plus).performClick();
        // The total is the bill's 80 plus 2 × 5 for the Projectors, so it reads 90 in the
        // reserve_price format.
        assertEquals(order.getString(R.string.reserve_price, "90"), ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        order.findViewById(R.id.tv_pay).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns it.
        Waits.until(() -> shadowOf(order).peekNextStartedActivity() != null);

        assertEquals(order.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        JsonObject chosen = server.lastCall("/rental/addRentalItemBill").command.getAsJsonArray("rentalItems").get(0).getAsJsonObject();
        assertEquals("Projector", chosen.get("itemName").getAsString());
        // Only the item actually chosen is sent, with its chosen count of 2 and not its stock of
        // 3. The untouched Tea set is not at index 0.
        assertEquals(2, chosen.get("counts").getAsInt());
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(ZLPayActivity.class.getName(), cashier.getComponent().getClassName());
        Robolectric.buildActivity(ZLPayActivity.class, cashier).setup();
        ListView styles = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        Waits.until(() -> styles.getAdapter().getCount() > 0);
        // Clicking the first and only style makes the cashier save the payment record.
        styles.performItemClick(null, 0, 0);
        Waits.forCall(server, "/rest/pay_common/payInfo_record/save_payInfo_record");

        JsonObject paid = server.lastCall("/rest/pay_common/payInfo_record/save_payInfo_record").command.getAsJsonObject("body");
        // The 90 shown on screen reaches the payment record as "9000", a hundred times the
        // displayed total.
        assertEquals("9000", paid.get("orderAmount").getAsString());
        assertEquals("Hall A", paid.get("subject").getAsString());
        // The order number comes from the order the server made, so only a non-empty value is
        // checked.
        assertFalse(paid.get("orderNo").getAsString().isEmpty());
    }
}
