/*
 * Sends a tapped operation-push card to its destination through Router. This is a static helper
 * with no state of its own.
 */
package com.taltevo.android.modual.standardlaunchpad.view.oppushview;

import android.content.Context;

import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpadbase.OPPushCard;

/**
 * Helpers for the operation-push (OP push) cards of the launchpad.
 */
public class OPPushUtils {

    /** Opens the route of a tapped card; a card without a route does nothing. */
    public static void itemRedirect(Context context, OPPushCard opPushCard) {
        // Utils.isNullString decides whether the route counts as empty.
        if (context == null || opPushCard == null || Utils.isNullString(opPushCard.getRouter())) {
            return;
        }
        Router.open(context, opPushCard.getRouter());
    }
}
