// Stand-in for Luban (top.zibin:Luban 1.1.8, image compression): only the members the app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses an image to a JPEG in the app's cache dir: the larger side is halved until it is at
 * most 1280 px, then written at the given quality (60 when none).
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int DEFAULT_QUALITY = 60;

    private final Context context;
    private File file;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * @return the compressed file, or the loaded file itself when it can't be decoded
     */
    public File get(Integer quality) throws IOException {
        // Luban skips files under its 100 KB default; this stub compresses every image it can
        // decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Luban also turns a JPEG upright by its EXIF orientation; here the image is written as
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality == null ? DEFAULT_QUALITY : quality, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
