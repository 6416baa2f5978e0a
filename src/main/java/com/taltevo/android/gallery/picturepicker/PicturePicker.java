/*
 * Runs one pick as a short-lived activity. action starts it for a result with sizes and a target
 * path in extras. Once permission is granted, onCreate launches either the system camera, writing
 * to a fresh file, or ImageChooserActivity limited to one picture. onActivityResult takes the
 * source file, and cut crops, scales and writes it to the target path. The activity then finishes
 * with RESULT_OK, or with RESULT_CANCELED through resultCancel on any failure; mCameraPath is the
 * only state kept across recreation.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picks one picture from the camera or the album and writes it, cut to the asked aspect ratio and
 * scaled to at most outputX x outputY, as a JPEG to the caller's path. The result intent carries
 * "need_compress"; the caller reads the picture from its own path.
 */
public class PicturePicker extends BaseFragmentActivity implements PermissionUtils.PermissionListener {
    public enum TYPE {
        TYPE_CAMERA, TYPE_ALBUM
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_OUTPUT_X = "output_x";
    private static final String KEY_OUTPUT_Y = "output_y";
    private static final String KEY_ASPECT_X = "aspect_x";
    private static final String KEY_ASPECT_Y = "aspect_y";
    private static final String KEY_PATH = "path";
    public static final String KEY_NEED_COMPRESS = "need_compress";
    /**
     * onActivityResult tells the camera result from the album result by these codes.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    private TYPE mType;
    private int mOutputX, mOutputY, mAspectX, mAspectY;
    private String mPath;
    /**
     * Set just before the camera is launched and kept in the saved state, because the activity may
     * be recreated while the camera app is in front.
     */
    private String mCameraPath;

    /**
     * Zero aspect values mean no cropping: cut keeps the whole decoded picture and only scales it.
     */
    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY, String path) {
        action(activity, requestCode, type, outputX, outputY, 0, 0, path);
    }

    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY,
                              int aspectX, int aspectY, String path) {
        Intent intent = new Intent(activity, PicturePicker.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_OUTPUT_X, outputX);
        intent.putExtra(KEY_OUTPUT_Y, outputY);
        intent.putExtra(KEY_ASPECT_X, aspectX);
        intent.putExtra(KEY_ASPECT_Y, aspectY);
        intent.putExtra(KEY_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mType = (TYPE) intent.getSerializableExtra(KEY_TYPE);
        mOutputX = intent.getIntExtra(KEY_OUTPUT_X, 0);
        mOutputY = intent.getIntExtra(KEY_OUTPUT_Y, 0);
        mAspectX = intent.getIntExtra(KEY_ASPECT_X, 0);
        mAspectY = intent.getIntExtra(KEY_ASPECT_Y, 0);
        mPath = intent.getStringExtra(KEY_PATH);
        // On recreation the child activity is already running, so only the camera path is restored
        // and nothing is launched again; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString("camera_path");
            return;
        }
        if (mType == TYPE.TYPE_CAMERA) {
            if (PermissionUtils.hasPermissionForCamera(this)) {
                pickFromCamera();
            } else {
                // Request codes 4 and 2 must match those checked in onPermissionGranted, which
                // launches the matching pick once the user allows it.
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
            }
        } else {
            if (PermissionUtils.hasPermissionForStorage(this)) {
                pickFromAlbum();
            } else {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
            }
        }
    }

    private void pickFromCamera() {
        mCameraPath = FileManager.createImagePath(this);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProviderUtil.fromFile(this, new File(mCameraPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException ex) {
            ToastManager.show(this, R.string.no_camera_apps);
            resultCancel();
        }
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(this, ImageChooserActivity.class);
        intent.putExtra("img_request_num", 1);
        intent.putExtra("editable", false);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            resultCancel();
            return;
        }
        String source = null;
        // A camera picture always counts as needing compression; only an album pick carries its
        // own flag.
        boolean needCompress = true;
        if (requestCode == REQUEST_CODE_CAMERA) {
            source = mCameraPath;
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            ArrayList<Image> imgs = data.getParcelableArrayListExtra("files");
            // Only the first picture is used; an empty or null list leaves source null, and the
            // pick is cancelled below.
            if (imgs != null && !imgs.isEmpty() && imgs.get(0) != null) {
                source = imgs.get(0).urlPath;
                needCompress = imgs.get(0).needCompress;
            }
        }
        // The file checks run before cut, and any failed step, including a failed write, ends in
        // RESULT_CANCELED.
        if (Utils.isNullString(source) || !new File(source).exists() || !cut(source, mPath)) {
            resultCancel();
            return;
        }
        Intent intent = new Intent();
        // The picture itself is not in the result; the caller reads it from the path it passed in.
        intent.putExtra(KEY_NEED_COMPRESS, needCompress);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /** Cuts the centre of the picture to the aspect ratio and scales it into outputX x outputY. */
    private boolean cut(String source, String dest) {
        if (Utils.isNullString(dest)) {
            return false;
        }
        // The first pass decodes only the bounds, so outWidth and outHeight are known without
        // allocating the bitmap.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, opts);
        int sample = 1;
        int max = Math.max(mOutputX, mOutputY);
        // Doubles the sample while the longer side divided by the doubled sample still reaches the
        // larger output side. Example: 4000x3000 with output 800x600 gives max 800; 4000/2 and
        // 4000/4 are at least 800, but 4000/8 is 500, so sample ends at 4 and the decode is
        // 1000x750. With no output size the loop never runs.
        while (max > 0 && Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        // An unreadable or non-image file decodes to null and fails the pick.
        if (bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = h;
        if (mAspectX > 0 && mAspectY > 0) {
            // Compares the ratios by cross-multiplying in long, so there is no division and no int
            // overflow. Example: 1000x750 with aspect 1:1 is too wide, so cw becomes 750 and the
            // crop starts (1000-750)/2 = 125 pixels from the left.
            if ((long) w * mAspectY > (long) h * mAspectX) {
                cw = h * mAspectX / mAspectY;
            } else {
                ch = w * mAspectY / mAspectX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Only scales down, by one factor for both sides so the ratio holds. Continuing the
        // example, 750x750 into 800x600 gives min(1.07, 0.8) = 0.8 and a 600x600 result; Math.max
        // keeps each side at least 1 pixel.
        if (mOutputX > 0 && mOutputY > 0 && (cw > mOutputX || ch > mOutputY)) {
            float scale = Math.min((float) mOutputX / cw, (float) mOutputY / ch);
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, (int) (cw * scale)), Math.max(1, (int) (ch * scale)), true);
        }
        File out = new File(dest);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Writes a JPEG at quality 90; try-with-resources closes the stream in every case, and
            // any exception becomes a cancelled pick.
            return cut.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void resultCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", mCameraPath);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 4) {
            pickFromCamera();
        } else if (requestCode == 2) {
            pickFromAlbum();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        resultCancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils reports the answer as handled, with this activity passed as its
        // listener, the base class is not called.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
