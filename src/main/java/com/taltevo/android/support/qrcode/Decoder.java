/*
 * Turns scanned or picked images into text and acts on that text. The singleton's handleResult
 * first tries to base64-decode scanned text through CodeUtils. If that throws, it keeps the raw
 * text. It then checks for an interior code carrying a qrid parameter; when one is found, it hands
 * the id to QRCodeService and reports true. Static helpers decode bitmaps with ZXing: a QR-only
 * path that returns text, and a multi-format path that retries once on a 90-degree rotated copy.
 * showDialog shows text whose confirm button redirects through UrlHandler, and either button
 * finishes the activity.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.qrcode.decoding.DecodeFormatManager;
import com.taltevo.android.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Decoder {
    private static final String TAG = Decoder.class.getName();

    // --------------------config------------------

    public static final boolean SUPPORT_SCAN_OTHER_CODE = true;

    public static final boolean SUPPORT_EXTERNAL_URL = true;

    // 是否支持返回最后一次解码的二维码图片
    public static final boolean SUPPORT_RETURN_BITMAP = false;

    //是否扫描成功专用提示音
    public static final boolean SUPPORT_SOUND_AND_VIBRATE = true;


    public static final String RESULT_TEXT = "result-text";

    // ------------------config end---------------


    private static Decoder mDecoder;

    private Decoder() {
    }

    /**
     * Creates the single instance lazily; synchronized so two threads calling first cannot each
     * build one.
     */
    public static synchronized Decoder getInstance() {
        if (null == mDecoder) {
            mDecoder = new Decoder();
        }
        return mDecoder;
    }

    /**
     *@return true 内部二维码跳转了，直接返回。
     *       false 外部二维码，继续后续展示内容的流程。
     */
    public boolean handleResult(Activity activity, Result result) {
        // A null result, or text that Utils.isNullString rejects, returns false so the caller goes
        // on with its own display flow.
        if (result != null && !Utils.isNullString(result.getText())) {
            ELog.d(TAG, "QRCode obj.text:" + result.getText());
            String url = result.getText();
            //扫到内部生成的二维码时，需要解析。若扫外部二维码，是普通的url，会抛异常。
            try {
                // When decoding throws, url still holds the raw scanned text, so ordinary links
                // reach the interior check unchanged.
                url = CodeUtils.base64ToString(result.getText());
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return handleResult(activity, url);
        }

        return false;
    }

    /**
     * 二维码链接处理
     */
    public boolean handleResult(Activity activity, String url) {

        //内部二维码
        if (isInteriorUri(activity, url)) {
            return true;
        }

        //普通二维码，外部二维码
        return false;
    }

    /**
     * @return 返回false表示不是内部二维码
     */
    private static boolean isInteriorUri(Activity activity, String uri){
        ELog.d(TAG, "url:"+uri+","+CodeUtils.isInteriorQR(uri));
        // Anything CodeUtils does not recognise as interior returns false before the regex runs.
        if(!CodeUtils.isInteriorQR(uri)){
            return false;
        }
        // Captures everything after "qrid=" up to the next '?' or '&', so a following parameter
        // stays out of the capture.
        String regex = "qrid=([^?&]*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(uri);
        // Example: for a uri containing ?qrid=abc&x=1 the group is abc. A capture that
        // Utils.isNullString rejects falls through to false.
        if(matcher.find() && !Utils.isNullString(matcher.group(1))) {
            Bundle bundle = new Bundle();
            bundle.putString("qrId", matcher.group(1));
            // The server lookup runs later in the background service, so this returns true without
            // waiting for its outcome.
            QRCodeService.startService(activity, QRCodeService.ACTION_GET_QRCODE_INFO, bundle);
            return true;
        }

        return false;
    }

    /** 展示扫描结果 */
    public static void showDialog(final Activity activity, final String text, Bitmap bitmap) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (bitmap == null) {
            builder.setIcon(null);
        } else {
            builder.setIcon(new BitmapDrawable(bitmap));
        }
        builder.setTitle(R.string.others_name_2dimention_code);
        builder.setMessage(text);
        builder.setNegativeButton(R.string.button_cancel,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling also finishes the host activity, so either button ends the screen
                    // that showed the dialog.
                    activity.finish();
                }
            });
        builder.setPositiveButton(R.string.button_confirm,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startViewActivity(activity, text);
                    activity.finish();
                }
            });
        builder.create().show();
    }

    /** 打开链接进行查看 */
    private static void startViewActivity(Activity activity, String text) {
        // Empty text skips the redirect, but the caller still finishes the activity.
        if (!TextUtils.isEmpty(text)) {
            UrlHandler.redirect(activity, text);
        }
    }

    /**
     * 用于处理从相册选取的二维码图片
     */
    public static String handleQRCodeFormPhoto(Bitmap photoBitmap) {
        // A null or recycled bitmap returns null without any decoding.
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            return null;
        }

        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The bitmap is wrapped as a luminance source, which HybridBinarizer thresholds into black
        // and white for the reader.
        RGBLuminanceSource source = new RGBLuminanceSource(photoBitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        // QRCodeReader recognises only QR codes; other symbologies end in NotFoundException and a
        // null return.
        QRCodeReader reader = new QRCodeReader();
        Result result = null;

        // Each decode failure is printed and leaves result null, so the method returns null.
        try {
            result = reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        if(result != null){
            return result.getText();
        }
        return null;
    }

    /**
     * 用于移动端展示二维码图片并解析
     */
    public static Result handleCodeFormPhoto(Bitmap photoBitmap) {
        Result result = null;
        // Hints let the reader try QR, Data Matrix and one-dimensional formats, with UTF-8 for the
        // decoded text.
        Hashtable<DecodeHintType, Object> hits = new Hashtable<>();
        Vector<BarcodeFormat> allFormats = new Vector<>();
        allFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        allFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        allFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        hits.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        hits.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // decode returns null for a null or recycled bitmap or on any ReaderException.
        result = decode(photoBitmap, hits);

        //部分二维码图片旋转90度才能解析
        if (result == null) {
            // The rotated copy replaces photoBitmap only locally; the caller's bitmap is not drawn
            // into. If both attempts fail, null is returned.
            photoBitmap = adjustPhotoRotation(photoBitmap, 90);
            result = decode(photoBitmap, hits);
        }
        return result;
    }

    private static Result decode(Bitmap bitmap, Hashtable<DecodeHintType, Object> hints) {
        Result rawResult = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();

            try {
                rawResult = reader.decode(binaryBitmap, hints);
            } catch (ReaderException e) {
                e.printStackTrace();
            }
        }

        return rawResult;
    }

    /**
     * Rotates about the bitmap centre, then shifts the result so it lands inside a new bitmap
     * whose width and height are swapped.
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int rotation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap bm = null;
        Matrix m = new Matrix();
        m.setRotate(rotation, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        float targetX, targetY;
        // Example for 90 degrees on a 200x100 bitmap: rotating about (100,50) sends corner (0,0)
        // to (150,-50). The shift below adds (100-150, 0+50), placing that corner at (100,0), the
        // top-right of the 100x200 output.
        if (rotation == 90) {
            targetX = bitmap.getHeight();
            targetY = 0;
        } else {
            targetX = bitmap.getHeight();
            targetY = bitmap.getWidth();
        }

        final float[] values = new float[9];
        m.getValues(values);

        // MTRANS_X and MTRANS_Y are where the source's origin lands after rotation. Adding target
        // minus these values pins that corner at (targetX, targetY).
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];

        m.postTranslate(targetX - x1, targetY - y1);

        // A new ARGB_8888 bitmap is allocated on every call, height by width of the source.
        bm = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(bitmap, m, paint);

        return bm;
    }
}
