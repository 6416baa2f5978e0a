/*
 * Carries the lookup result for one scanned bar code to event subscribers.
 */
package com.taltevo.android.support.qrcode;

import com.taltevo.rest.barcode.BarcodeDTO;

/**
 * Posted when the server has looked up a scanned bar code; null when it knows none.
 */
public class CheckBarcodeResultEvent {

    /**
     * Null when the code is unknown or the lookup failed.
     */
    private final BarcodeDTO barcodeDTO;

    public CheckBarcodeResultEvent(BarcodeDTO barcodeDTO) {
        this.barcodeDTO = barcodeDTO;
    }

    public BarcodeDTO getBarcodeDTO() {
        return barcodeDTO;
    }
}
