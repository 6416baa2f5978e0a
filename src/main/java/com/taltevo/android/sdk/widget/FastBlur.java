/*
 * doBlur copies the pixels out and runs three rounds of a horizontal then a vertical boxBlur,
 * passing the data back and forth between two arrays. It then writes the result into the bitmap it
 * returns. boxBlur keeps a running channel sum over 2 × radius + 1 samples, adding the entering
 * pixel and subtracting the leaving one, so each line costs the same whatever the radius.
 */
package com.taltevo.android.sdk.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in software: a box blur of the given radius run three times over rows and
 * columns, which comes close to a Gaussian blur.
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap whether the given bitmap may be blurred in place (it must be
     *                         mutable); otherwise a copy is blurred
     * @return the blurred bitmap, or null for a radius below 1
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // The given bitmap is reused only when the caller allows it and it is mutable; a copy uses
        // ARGB_8888 when the source has no config.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            // The vertical pass writes back into pixels, so after each round pixels holds the
            // latest result and buffer is free to overwrite.
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions outside the line are clamped to its ends, so edge pixels repeat; with
                // radius 2 the first window is p0, p0, p0, p1, p2, and count is always 2 × radius
                // + 1.
                int p = pixel(src, w, line, Math.max(0, Math.min(i, length - 1)), horizontal);
                // Alpha uses an unsigned shift, so an opaque pixel adds 255 rather than a negative
                // value.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int index = horizontal ? line * w + i : i * w + line;
                dst[index] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int out = pixel(src, w, line, Math.max(0, Math.min(i - radius, length - 1)), horizontal);
                int in = pixel(src, w, line, Math.max(0, Math.min(i + radius + 1, length - 1)), horizontal);
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int pixel(int[] src, int w, int line, int i, boolean horizontal) {
        return horizontal ? src[line * w + i] : src[i * w + line];
    }
}
