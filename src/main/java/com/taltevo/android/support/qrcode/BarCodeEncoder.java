/*
 * Renders text as a Code 128 bar code bitmap. ZXing encodes the text into a bit matrix, which is
 * copied pixel by pixel into an ARGB bitmap in the two given colours.
 */
package com.taltevo.android.support.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Code 128 bar code pictures, with ZXing.
 */
public class BarCodeEncoder {

    /**
     * @param withMargin keep ZXing's quiet zone on the left and right
     * @return the picture, or null for empty content or size
     */
    public static Bitmap createBarcode(String content, int width, int height, int foreground, int background, boolean withMargin) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 10 keeps a quiet zone on each side; 0 lets the bars touch the edges.
        hints.put(EncodeHintType.MARGIN, withMargin ? 10 : 0);
        BitMatrix matrix;
        try {
            matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix size can differ from the requested width, and the bitmap takes that size as
        // is, unscaled.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major: pixel (x, y) sits at y * w + x, matching setPixels with stride w.
                pixels[y * w + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
