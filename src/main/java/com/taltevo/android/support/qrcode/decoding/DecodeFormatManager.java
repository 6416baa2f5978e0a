/*
 * Groups ZXing barcode formats into families that the scan handler combines when no formats are
 * given.
 */
package com.taltevo.android.support.qrcode.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Vector;

/**
 * The barcode formats the scanner looks for, by family.
 */
public final class DecodeFormatManager {

    public static final Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<>(Arrays.asList(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14));
    /**
     * ONE_D_FORMATS starts as a copy of the product formats. The static block, which runs after
     * these fields are set in textual order, adds the other linear formats.
     */
    public static final Vector<BarcodeFormat> ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS);
    public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<>(Arrays.asList(BarcodeFormat.QR_CODE));
    public static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<>(Arrays.asList(BarcodeFormat.DATA_MATRIX));

    static {
        ONE_D_FORMATS.addAll(Arrays.asList(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF));
    }

    private DecodeFormatManager() {
    }
}
