/*
 * Turns text into a square QR code bitmap with ZXing. The full method encodes a bit matrix, can
 * trim its white border, paints it in two colours and scales it back to the requested size. It can
 * then draw a logo in the centre and rotate the result. The shorter overloads fill in black on
 * white, and the context one also picks the size from the screen width and uses the app icon as
 * the logo.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures, with ZXing.
 */
public class Encoder {

    /**
     * A QR code of the content, size x size, black on white, sized for the screen (60% of its
     * width); withLogo puts the app icon in the middle, deleteWhite trims the quiet zone.
     */
    public static Bitmap createQRCodeBitmap(Context context, String content, boolean withLogo, boolean deleteWhite) {
        // E.g. a 1080-pixel-wide screen gives size 648 and a logo of 648 / 5 = 129 pixels.
        int size = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6f);
        Bitmap logo = withLogo ? appIcon(context) : null;
        return createQRCodeBitmap(content, size, deleteWhite ? 0 : 1, Color.BLACK, Color.WHITE, deleteWhite, logo, size / 5, false);
    }

    /**
     * Same as the context-first overload with deleteWhite false; only the argument order differs.
     */
    public static Bitmap createQRCodeBitmap(String content, Context context, boolean withLogo) {
        return createQRCodeBitmap(context, content, withLogo, false);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, int margin, boolean deleteWhite, Bitmap logo,
                                            int logoSize, boolean rotate) {
        return createQRCodeBitmap(content, size, margin, Color.BLACK, Color.WHITE, deleteWhite, logo, logoSize, rotate);
    }

    /**
     * @param margin      quiet zone in modules
     * @param deleteWhite drop the quiet zone whatever the margin
     * @param logo        drawn in the centre, logoSize x logoSize, when given
     * @param rotate      turned by 90° (for a landscape screen)
     * @return the picture, or null for empty content
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int margin, int foreground, int background,
                                            boolean deleteWhite, Bitmap logo, int logoSize, boolean rotate) {
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // With a logo, the highest error correction is used so the code still reads with its
        // centre covered; otherwise the medium level is used.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        // Trimming forces no margin, and a negative margin is taken as 0.
        hints.put(EncodeHintType.MARGIN, deleteWhite ? 0 : Math.max(margin, 0));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        if (deleteWhite) {
            // The enclosing rectangle of the dark modules, as left, top, width and height. It is
            // null when nothing is dark, and the matrix is then kept as is.
            int[] rect = matrix.getEnclosingRectangle();
            if (rect != null) {
                BitMatrix trimmed = new BitMatrix(rect[2], rect[3]);
                for (int y = 0; y < rect[3]; y++) {
                    for (int x = 0; x < rect[2]; x++) {
                        if (matrix.get(x + rect[0], y + rect[1])) {
                            trimmed.set(x, y);
                        }
                    }
                }
                matrix = trimmed;
            }
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // After trimming, the matrix is smaller than size, so it is stretched back. Without
        // filtering, module edges stay sharp.
        if (width != size || height != size) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
        }
        if (logo != null && logoSize > 0) {
            Canvas canvas = new Canvas(bitmap);
            // The bitmap is square here, so the same offset centres the logo on both axes, e.g.
            // size 648 and logoSize 129 place it from 259 to 388.
            int left = (size - logoSize) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        if (rotate) {
            // Turns the picture by 90 degrees; being square, it keeps its size.
            Matrix m = new Matrix();
            m.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    private static Bitmap appIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // Without a usable intrinsic size there is no logo, which also drops error correction to
        // the medium level.
        if (icon == null || icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            return null;
        }
        // The icon is drawn into a bitmap at its intrinsic size, since loadIcon gives a Drawable
        // rather than a Bitmap.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
