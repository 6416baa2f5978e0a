/*
 * Picks images for a caller and hands back their paths. onCreate reads the options from the launch
 * extras, checks camera or storage permission, and then starts the system camera app,
 * ZlCameraActivity or ImageChooserActivity. onActivityResult turns what comes back into a list of
 * paths, which resultSuccess returns to the caller before the activity finishes. mResultPath is
 * the shared state: the camera flows set it before launching so the returned file can be checked.
 * It is also saved across recreation, so a rebuilt activity returns it at once. Permission
 * requests use code 4 for camera and 2 for storage, and onPermissionGranted routes these back to
 * the matching pick method.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class PicturePickerWithoutCrop extends BaseFragmentActivity implements PermissionUtils.PermissionListener{
    private static final String TAG = PicturePickerWithoutCrop.class.getSimpleName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_NUM_LIMIT = "num_limit";
    private static final String KEY_SIZE_LIMIT = "size_limit";
    private static final String KEY_EDITABLE = "editable";
    private static final String KEY_CAMERA_FACING = "camera_facing";
    private static final String KEY_HIDE_CAMERA_SWITCH_BUTTON = "hide_camera_switch_button";
    /**
     * Public result key; it is also the key onSaveInstanceState uses to save mResultPath, and
     * onCreate reads it back under the same key.
     */
    public static final String KEY_RESULT_PATH = "result-path";
    public static final String KEY_RESULT_PATHS = "result-paths";

    /**
     * Result extra that resultSuccess always sets, whether the result came from the camera, the
     * album or restored state.
     */
    public static final String KEY_NEED_COMPRESS = "need_compress";
    /**
     * Both camera flavours share code 0, so onActivityResult handles the system camera and
     * ZlCameraActivity the same way.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    /**
     * Set to a fresh file path before a camera launch so the camera has somewhere to write.
     * resultSuccess replaces it with the first non-null entry of the returned list.
     */
    private String mResultPath;
    private PickerType mType;
    /**
     * Defaults apply only when the matching extra is absent, since onCreate reads each limit
     * behind a hasExtra check; a size limit of Integer.MAX_VALUE means no limit.
     */
    private int mNumLimit = 1;
    private int mSizeLimit = Integer.MAX_VALUE;
    private boolean mEditable;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mHideCameraSwitchButton = false;

    /**
     * Carries only the type and editable flag, so the number limit stays 1, the size limit stays
     * unlimited and the back camera is used.
     */
    public static Intent buildIntent(Activity activity, PickerType type, boolean editable) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_EDITABLE, editable);
        return intent;
    }

    public static Intent buildIntent(Activity activity, PickerType type, int numLimit, int sizeLimit, boolean editable) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_NUM_LIMIT, numLimit);
        intent.putExtra(KEY_SIZE_LIMIT, sizeLimit);
        intent.putExtra(KEY_EDITABLE, editable);
        return intent;
    }

    /**
     * With a null param the intent carries no extras at all. Otherwise every Param field is
     * written, so unset fields arrive as Java defaults instead of this class's defaults.
     */
    public static Intent buildIntent(Activity activity, Param param) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        if (param != null) {
            intent.putExtra(KEY_TYPE, param.type);
            intent.putExtra(KEY_NUM_LIMIT, param.numLimit);
            intent.putExtra(KEY_SIZE_LIMIT, param.sizeLimit);
            intent.putExtra(KEY_CAMERA_FACING, param.cameraFacing);
            intent.putExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON, param.hideCameraSwitchButton);
            intent.putExtra(KEY_EDITABLE, param.editable);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this must
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A non-null saved path means the activity was recreated after a pick was started. It
        // returns that path straight away with needCompress true and skips reading the intent.
        if (null != savedInstanceState) {
            String path = savedInstanceState.getString(KEY_RESULT_PATH);
            if (null != path) {
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                resultSuccess(list, true);
                return;
            }
        }

        Intent intent = getIntent();
        mType = (PickerType) intent.getSerializableExtra(KEY_TYPE);
        // hasExtra guards keep the field defaults when an extra was never put, not just when it
        // holds the fallback value.
        if (intent.hasExtra(KEY_NUM_LIMIT)) {
            mNumLimit = intent.getIntExtra(KEY_NUM_LIMIT, 1);
        }
        if (intent.hasExtra(KEY_SIZE_LIMIT)) {
            mSizeLimit = intent.getIntExtra(KEY_SIZE_LIMIT, Integer.MAX_VALUE);
        }
        if (intent.hasExtra(KEY_CAMERA_FACING)) {
            mCameraFacing = intent.getIntExtra(KEY_CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (intent.hasExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON)) {
            mHideCameraSwitchButton = intent.getBooleanExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON, false);
        }

        // With no editable extra, the value defaults to true.
        mEditable = intent.getBooleanExtra(KEY_EDITABLE, true);

        // Clamps the number limit, so a value of 0 or -3 becomes 1 and the chooser is always asked
        // for at least one image.
        if (mNumLimit < 1) {
            mNumLimit = 1;
        }

        // Launches the picker only when permission is already held. Otherwise it requests
        // permission with code 4 for either camera type or code 2 for storage, and
        // onPermissionGranted resumes from that code.
        switch (mType) {
            case TYPE_CAMERA:
                if (PermissionUtils.hasPermissionForCamera(this)) {
                    pickFromCamera();
                } else {
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
                }
                break;
            case TYPE_ZLCAMERA:
                if (PermissionUtils.hasPermissionForCamera(this)) {
                    pickFromZlCamera();
                } else {
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
                }
                break;
            case TYPE_ALBUM:
                if (PermissionUtils.hasPermissionForStorage(this)) {
                    pickFromAlbum();
                } else {
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
                }
                break;
            default:
                break;
        }
    }

    private void pickFromCamera() {
        // The path is created before launch and passed through EXTRA_OUTPUT, so the camera app
        // writes the full image there instead of returning it in the result data.
        mResultPath = FileManager.createImagePath(PicturePickerWithoutCrop.this);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(mResultPath);
        Uri uri = FileProviderUtil.fromFile(this, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            // Only the case where no app handles the capture action shows a toast; other launch
            // errors are just printed.
            ToastManager.show(PicturePickerWithoutCrop.this, com.taltevo.android.R.string.no_camera_apps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickFromZlCamera() {
        mResultPath = FileManager.createImagePath(PicturePickerWithoutCrop.this);
        Intent intent = new Intent(this, ZlCameraActivity.class);
        // These string keys are separate from this class's KEY_ constants and carry the camera
        // options through to ZlCameraActivity.
        intent.putExtra("output_path", mResultPath);
        intent.putExtra("camera_facing", mCameraFacing);
        intent.putExtra("hide_camera_switchbutton", mHideCameraSwitchButton);
        intent.putExtra("editable", mEditable);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(PicturePickerWithoutCrop.this, ImageChooserActivity.class);
        // Forwards the clamped number limit and the size limit to the chooser.
        intent.putExtra("img_request_num", mNumLimit);
        intent.putExtra("img_size_limit", mSizeLimit);
        intent.putExtra("editable", mEditable);
        try {
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.e(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Any result other than RESULT_OK, including RESULT_CANCELED, cancels this picker as well.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_CAMERA) {
                    // The camera result is judged by whether the pre-created file exists, not by
                    // the returned data.
                    if (null != mResultPath && new File(mResultPath).exists()) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(mResultPath);
                        resultSuccess(list, true);
                    }
                } else if (requestCode == REQUEST_CODE_ALBUM) {
                    if (data != null) {
                        // Entries that are null or have an empty urlPath are skipped, and
                        // needCompress takes the flag of the last entry kept. For example, kept
                        // flags true, false give false. If every entry is skipped, an empty list
                        // is returned with needCompress false.
                        ArrayList<Image> imgs = data.getParcelableArrayListExtra("files");
                        if (imgs != null && imgs.size() > 0) {
                            ArrayList<String> resultStringList = new ArrayList<>();
                            boolean needCompress = false;
                            for (Image img : imgs) {
                                if (img != null && !Utils.isNullString(img.urlPath)) {
                                    needCompress = img.needCompress;
                                    resultStringList.add(img.urlPath);
                                }
                            }
                            resultSuccess(resultStringList, needCompress);
                        }
                    } else {
                        resultCancel();
                    }
                }
                break;
            default:
                resultCancel();
                break;
        }
        // The superclass still sees every result after this class has set its own result and
        // finished.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * KEY_RESULT_PATH carries the first usable path, and KEY_RESULT_PATHS carries the whole list.
     * If the list is empty or starts with null, the earlier mResultPath is kept, and when that is
     * null no KEY_RESULT_PATH is set.
     */
    private void resultSuccess(ArrayList<String> list,boolean needCompress) {
        if (CollectionUtils.isNotEmpty(list)) {
            if(list.get(0)!=null){
                mResultPath = list.get(0);
            }
        }
        Intent intent = new Intent();
        // The single path is only sent when that file exists on disk, so a path that fails this
        // check appears only in KEY_RESULT_PATHS.
        if (mResultPath != null && new File(mResultPath).exists()) {
            ELog.e(TAG, "resultSuccess, mResultPath =  " + mResultPath + ", needCompress = " + needCompress);
            intent.putExtra(KEY_RESULT_PATH, mResultPath);
        }
        if (list != null) {
            intent.putStringArrayListExtra(KEY_RESULT_PATHS, list);
        }

        intent.putExtra(KEY_NEED_COMPRESS,needCompress);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void resultCancel() {
        // A cancel carries no data intent, so the caller receives none of the path or compress
        // extras.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets a recreated activity return the camera file in onCreate instead of
        // starting a second pick.
        outState.putString(KEY_RESULT_PATH, mResultPath);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
        case 4:
            // Code 4 covers both camera types, so mType decides which camera to start.
            if(mType == PickerType.TYPE_ZLCAMERA){
                pickFromZlCamera();
            } else {
                pickFromCamera();
            }

            break;
        case 2:
            pickFromAlbum();
            break;

        default:
            break;
    }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This activity is passed as the listener. When PermissionUtils reports that it handled
        // the request, the superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A plain holder read only by buildIntent(Activity, Param). Because every field is copied,
     * untouched ints arrive as 0: numLimit 0 is clamped to 1, sizeLimit 0 reaches the chooser as
     * 0, and cameraFacing 0 equals CAMERA_FACING_BACK.
     */
    public static class Param {
        public PickerType type;
        public int numLimit;
        public int sizeLimit;
        public int cameraFacing;
        public boolean hideCameraSwitchButton;
        public boolean editable;
    }
}
