/*
 * Stamps a bottom band onto images and writes them as JPEG files, on a background task. Each
 * public waterMark overload calls waterMarkStart, runs markAndReturnFile for each source and hands
 * the results to the matching waterMarkCompleted overload. markAndReturnFile decodes and scales
 * the source, draws the band from createWaterBitmap along its bottom edge, re-encodes it under the
 * size cap and saves it. The paints, rect and date format are built once in init and reused by
 * every band drawn.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;

import com.taltevo.android.core.log.Utils;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaterMarkHelper {

    /**
     * Size cap in megabytes, used by the one-argument constructor.
     */
    private final static int WATER_MARK_IMAGE_MAX_SIZE = 5;

    private Context context;
    /**
     * Byte limit that compress tries to reach when it re-encodes.
     */
    private int imageMaxSize;

    /**
     * When empty, the band shows an icon plus the current time; otherwise it shows this text
     * alone.
     */
    private String waterMarkText;
    private Paint markPaint;
    private Paint markShadowPaint;
    private Paint markTextPaint;
    /**
     * Reused bounds of the band, so its centerY sets the text baseline.
     */
    private Rect rect;
    private SimpleDateFormat sdf;

    private final static int SHADOW_HEIGHT = 33; //19 + 7.5 + 6.5
    /**
     * Fraction of display width that every decoded image and band is scaled to.
     */
    private final static float RATIO = 0.8f;


    public WaterMarkHelper(Context context){
        this(context, WATER_MARK_IMAGE_MAX_SIZE);
    }

    public WaterMarkHelper(Context context, int maxSize){
        this.context = context;
        // Converts megabytes to bytes, e.g. 5 becomes 5 * 1024 * 1024 = 5242880.
        this.imageMaxSize = maxSize * 1024 * 1024;
        init();
    }

    private void init(){
        markShadowPaint = new Paint();
        markShadowPaint.setAntiAlias(true);
        markShadowPaint.setStyle(Paint.Style.FILL);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);

        markTextPaint = new Paint();
        markTextPaint.setColor(Color.WHITE);
        markTextPaint.setAntiAlias(true);
        markTextPaint.setStyle(Paint.Style.FILL);
        markTextPaint.setTextAlign(Paint.Align.LEFT);
        // The text size is set in sp, so the stamp follows the user's font scale.
        markTextPaint.setTextSize(DensityUtils.sp2px(context, 12f));

        rect = new Rect();

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public void setWaterMarkText(String text){
        waterMarkText = text;
    }

    /**
     * Marks one file; the completed callback gets the saved file, or null if the source is missing
     * or cannot be decoded.
     */
    public void waterMark(final String path, final File markFile, final Callback callback){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, File, Object>(context) {
            @Override
            protected void onPreExecute(Object shrinkWrapReference) {
                super.onPreExecute(shrinkWrapReference);
                if(null != callback){
                    callback.waterMarkStart();
                }
            }

            @Override
            protected File doInBackground(Object shrinkWrapReference, Object... objects) {
                return markAndReturnFile(path, markFile);
            }

            @Override
            protected void onPostExecute(Object shrinkWrapReference, File file) {
                super.onPostExecute(shrinkWrapReference, file);
                if(null != callback){
                    callback.waterMarkCompleted(file);
                }
            }
        });
    }

    /**
     * paths and markFiles are paired by index, so markFiles needs at least paths.size() entries.
     */
    public void waterMark(final List<String> paths, final List<File> markFiles, final Callback callback){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<File>, Object>(context) {

            @Override
            protected void onPreExecute(Object shrinkWrapReference) {
                super.onPreExecute(shrinkWrapReference);
                if(null != callback){
                    callback.waterMarkStart();
                }
            }

            @Override
            protected List<File> doInBackground(Object shrinkWrapReference, Object... objects) {
                File file;
                List<File> markedFileList = new ArrayList<>();

                for (int i = 0; i < paths.size(); i++){
                    String path = paths.get(i);
                    file = markFiles.get(i);
                    // A null target skips its path, and failed marks are dropped as well, so the
                    // returned list can be shorter than paths and its indexes no longer match.
                    if(null == file){
                        continue;
                    }
                    File markedFile = markAndReturnFile(path, file);
                    if(null == markedFile){
                        continue;
                    }
                    markedFileList.add(markedFile);
                }
                return markedFileList;
            }

            @Override
            protected void onPostExecute(Object shrinkWrapReference, List<File> files) {
                super.onPostExecute(shrinkWrapReference, files);
                if(null != callback){
                    callback.waterMarkCompleted(files);
                }
            }
        });
    }

    /**
     * Each marked image goes to a fresh path from FileManager, and the callback gets new Image
     * entries rather than the inputs.
     */
    public void waterMark(ArrayList<Image> images, final Callback callback){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, ArrayList<Image>, Object>(context) {

            @Override
            protected void onPreExecute(Object shrinkWrapReference) {
                super.onPreExecute(shrinkWrapReference);
                if(null != callback){
                    callback.waterMarkStart();
                }
            }

            @Override
            protected ArrayList<Image> doInBackground(Object shrinkWrapReference, Object... objects) {
                File file;
                Image image;
                ArrayList<Image> markedImages = new ArrayList<>();

                for (Image img : images){
                    if(null == img){
                        continue;
                    }
                    // Uses the edited copy when one exists, else the original urlPath.
                    file = markAndReturnFile(Utils.isEmpty(img.editedFilePath) ? img.urlPath : img.editedFilePath, new File(FileManager.createImagePath(context)));
                    if(null == file){
                        continue;
                    }
                    image = new Image(file.getName(), file.getAbsolutePath());
                    // Already re-encoded by compress, so it is flagged as needing no further
                    // compression.
                    image.needCompress = false;
                    markedImages.add(image);
                }
                return markedImages;
            }

            @Override
            protected void onPostExecute(Object shrinkWrapReference, ArrayList<Image> markedImages) {
                super.onPostExecute(shrinkWrapReference, markedImages);
                if(null != callback){
                    callback.waterMarkCompleted(markedImages);
                }
            }
        });
    }

    /**
     * Returns null before any decoding when the source path does not exist.
     */
    private File markAndReturnFile(String sourcePath, File markFile){
        if(!(new File(sourcePath).exists())){
            return null;
        }
        Bitmap sourceBitmap = decodeFile(sourcePath);
        if(null == sourceBitmap){
            return null;
        }
        // Canvas needs a mutable bitmap, so the decoded image is copied as ARGB_8888 and the
        // decoded one is freed.
        Bitmap markedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        recycle(sourceBitmap);

        Bitmap waterBitmap = createWaterBitmap();
        Canvas canvas = new Canvas(markedBitmap);
        // Both bitmaps were scaled to the same width by scaleBitmap, so drawing at x 0 with the
        // band's height subtracted lays it across the full bottom edge.
        canvas.drawBitmap(waterBitmap, 0, markedBitmap.getHeight() - waterBitmap.getHeight(), markPaint);
        recycle(waterBitmap);

        // compress recycles markedBitmap and returns a new decoded bitmap; saveImageToDisk then
        // recycles that one.
        markedBitmap = compress(markedBitmap);
        markFile = saveImageToDisk(markedBitmap, markFile);
        return markFile;
    }

    // Lowers the JPEG quality in steps of 10 until the data fits imageMaxSize
    private Bitmap compress(Bitmap sourceBitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes;
        int quality = 100;
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Each pass re-encodes at the current quality and then lowers it by 10; the loop ends when
        // the bytes fit imageMaxSize or quality falls below 10, so an image that never fits ends
        // on the lowest quality tried.
        while (byteArrayOutputStream.toByteArray().length > imageMaxSize && quality >= 10){
            byteArrayOutputStream.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality -= 10;
        }
        bytes = byteArrayOutputStream.toByteArray();
        recycle(sourceBitmap);
        // The JPEG bytes are decoded back so the caller gets the lossy result as a bitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private Bitmap decodeFile(String path){
        Bitmap bitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode reads only the dimensions, which scaleBitmap uses to work out the scale
        // factors.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int outWidth = opt.outWidth;
        int outHeight = opt.outHeight;
        // Full-size decode; returns null for unreadable files, which scaleBitmap passes through.
        bitmap = BitmapFactory.decodeFile(path, null);
        return scaleBitmap(outWidth, outHeight, bitmap);
    }

    private Bitmap createWaterBitmap(){
        int width = StaticUtils.getDisplayWidth();
        // Band height is fixed in dp, e.g. 99 px where dpToPixel maps 33 dp to 99.
        int height = StaticUtils.dpToPixel(SHADOW_HEIGHT);

        Bitmap waterBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        waterBitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(waterBitmap);
        // Clears the new bitmap so areas the gradient leaves translucent stay see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        rect.set(0, 0, width, height);

        // Vertical gradient from the first color at the top edge to the second at the bottom,
        // clamped outside that range.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, Color.parseColor("#05000000"), Color.parseColor("#50000000"), Shader.TileMode.CLAMP);
        markShadowPaint.setShader(linearGradient);
        canvas.drawRect(rect, markShadowPaint);
        if(TextUtils.isEmpty(waterMarkText)){
            Bitmap icon = decodeResource(com.taltevo.android.R.drawable.image_time_icon);
            int iconHeight = icon.getHeight();
            // The icon sits 16 dp from the left and is centered vertically in the band.
            canvas.drawBitmap(icon, StaticUtils.dpToPixel(16), (height - iconHeight) * 1.0f / 2, markPaint);
            Paint.FontMetrics fm = markTextPaint.getFontMetrics();
            float top = fm.top;
            float bottom = fm.bottom;
            // top is negative and bottom positive, so subtracting their halves from centerY
            // centers the glyphs, e.g. centerY 49, top -30, bottom 8 gives 49 + 15 - 4 = 60.
            int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
            // Time text starts 5 dp after the icon's right edge.
            int textStartX = StaticUtils.dpToPixel(16) + icon.getWidth() + StaticUtils.dpToPixel(5);
            canvas.drawText(sdf.format(new Date()), textStartX, baseLineY, markTextPaint);
            recycle(icon);
        } else {
            Paint.FontMetrics fm = markTextPaint.getFontMetrics();
            float top = fm.top;
            float bottom = fm.bottom;
            int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
            int textStartX = StaticUtils.dpToPixel(16);
            canvas.drawText(waterMarkText, textStartX, baseLineY, markTextPaint);
        }

        // Scaled like the image, e.g. 1080 x 99 becomes 864 x 79 at RATIO 0.8.
        return scaleBitmap(width, height, waterBitmap);
    }

    /**
     * Target width is RATIO times display width and height keeps the aspect ratio, e.g. 1080
     * display and 4000 x 3000 give 864 x 648, a scale of 0.216 on both axes.
     */
    private Bitmap scaleBitmap(int outWidth, int outHeight, Bitmap bitmap){
        if(null == bitmap){
            return null;
        }
        int width = (int) (StaticUtils.getDisplayWidth() * RATIO);
        int height = (int) (outHeight * 1.0f * width / outWidth);
        Matrix matrix = new Matrix();
        matrix.setScale(width * 1.0f / outWidth, height * 1.0f / outHeight);
        // The matrix factors apply to the bitmap's own size, so outWidth and outHeight must match
        // it; the input is recycled.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        recycle(bitmap);
        return scaledBitmap;
    }

    /**
     * Null-safe and skips bitmaps already recycled, so the several recycle calls along one mark
     * path do not throw.
     */
    private void recycle(Bitmap bitmap){
        if(null == bitmap){
            return;
        }
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Write errors are printed and swallowed; the given file is returned either way, and the
     * bitmap is always recycled.
     */
    private File saveImageToDisk(Bitmap bitmap, File saveFile){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(saveFile);
            // Saved at full quality so no more loss is added to the data compress already reduced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(null != fileOutputStream){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            recycle(bitmap);
        }
        return saveFile;
    }

    private Bitmap decodeResource(int resId){
        return BitmapFactory.decodeResource(context.getResources(), resId, null);
    }

    /**
     * waterMarkCompleted has one overload per waterMark variant, each fired by the matching task.
     */
    public interface Callback{
        void waterMarkStart();
        void waterMarkCompleted(File file);
        void waterMarkCompleted(List<File> files);
        void waterMarkCompleted(ArrayList<Image> images);
    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static class SimpleCallback implements Callback{

        @Override
        public void waterMarkStart() {

        }

        @Override
        public void waterMarkCompleted(File file) {

        }

        @Override
        public void waterMarkCompleted(List<File> files) {

        }

        @Override
        public void waterMarkCompleted(ArrayList<Image> images) {

        }
    }
}
