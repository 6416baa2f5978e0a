/*
 * Declares no fields; toString delegates to StringHelper.toJsonString with this object.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

/**
 * One item of a transaction, listed in refund order details.
 */
public class TransactionItemDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
