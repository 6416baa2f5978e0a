/*
 * Mutable pairing of a pay method with a business wallet; both fields are public and are set by
 * whoever builds the choice.
 */
package com.taltevo.android.pay.v2;

import com.taltevo.rest.promotion.order.BusinessWalletDTO;
import com.taltevo.rest.promotion.order.PayMethodDTO;

/**
 * One choice in the cashier: a pay method of the order, and for a business balance the wallet it
 * pays from.
 */
public class PayMethod {
    public PayMethodDTO payMethodDTO;
    public BusinessWalletDTO walletDTO;
}
