/*
 * Request for /techpark/entry/updateLeasePromotion that sends the given
 * UpdateLeasePromotionCommand and parses the reply as EntryUpdateLeasePromotionRestResponse; the
 * caller sets the callback and starts it.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;

/**
 * Updates a published lease promotion.
 */
public class UpdateLeasePromotionRequest extends RestRequestBase {

    public UpdateLeasePromotionRequest(Context context, UpdateLeasePromotionCommand command) {
        super(context, command);
        setApi("/techpark/entry/updateLeasePromotion");
        setResponseClazz(EntryUpdateLeasePromotionRestResponse.class);
    }
}
