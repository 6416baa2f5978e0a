/*
 * Picks the label for a pay method, falling back to the same resource string whenever the method,
 * its DTO or its name is missing.
 */
package com.taltevo.android.pay;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.pay.v2.PayMethod;

/**
 * Texts of the cashier.
 */
public class PayUtils {

    /**
     * The pay method's name as the server gives it, or a generic name when it has none.
     */
    public static String getPayMethodDisplayName(Context context, PayMethod payMethod) {
        if (payMethod == null || payMethod.payMethodDTO == null) {
            return context.getString(R.string.pay_method_unknown);
        }
        String name = payMethod.payMethodDTO.getPaymentName();
        // A null or empty name falls back to the generic text; a name made of spaces is shown as
        // it is.
        return name == null || name.length() == 0 ? context.getString(R.string.pay_method_unknown) : name;
    }
}
