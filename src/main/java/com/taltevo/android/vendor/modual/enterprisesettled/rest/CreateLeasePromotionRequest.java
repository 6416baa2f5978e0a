/*
 * Request for /techpark/entry/createLeasePromotion that sends the given
 * CreateLeasePromotionCommand and parses the reply as EntryCreateLeasePromotionRestResponse; the
 * caller sets the callback and starts it.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;

/**
 * Publishes a lease promotion.
 */
public class CreateLeasePromotionRequest extends RestRequestBase {

    public CreateLeasePromotionRequest(Context context, CreateLeasePromotionCommand command) {
        super(context, command);
        setApi("/techpark/entry/createLeasePromotion");
        setResponseClazz(EntryCreateLeasePromotionRestResponse.class);
    }
}
